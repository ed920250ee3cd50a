package com.bradatra.fumubang.statistics;

import java.util.ArrayList;

/**
 * One recorded event: id, user, time (epoch milliseconds as text) and its key/value parameters.
 * Stored and uploaded as fastjson text.
 */
public class Event {

    private String eventID;
    private String uid;
    private String time;
    private ArrayList<Parameter> par = new ArrayList<Parameter>();

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Never null, so parameters can be added directly.
     */
    public ArrayList<Parameter> getPar() {
        if (par == null) {
            par = new ArrayList<Parameter>();
        }
        return par;
    }

    public void setPar(ArrayList<Parameter> par) {
        this.par = par;
    }
}
