package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bed types still available on one date (bed_date_list of a hotel package).
 */
public class BedTypeDates implements Serializable {
    private String date;
    private ArrayList<BedType> bed_list = new ArrayList<BedType>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<BedType> getBed_list() {
        return bed_list;
    }

    public void setBed_list(ArrayList<BedType> bed_list) {
        this.bed_list = bed_list;
    }
}
