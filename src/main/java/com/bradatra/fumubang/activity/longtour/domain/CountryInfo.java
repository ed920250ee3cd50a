/*
 * Holds a country's id and name and flattens them into a Parcel so the pair can travel in an
 * Intent or Bundle. The Parcel constructor reads id and then name, the order writeToParcel writes
 * them, and CREATOR is the static field Android looks up to rebuild instances.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A nationality of the country list; returned by the country picker as the Parcelable "country".
 */
public class CountryInfo implements Parcelable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CountryInfo() {
    }

    protected CountryInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel in) {
            return new CountryInfo(in);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
}
