/*
 * Holds five contract strings: left name, right name, name, intro and url. An instance can be
 * passed between Android components either as a Parcelable or through Java serialization. A Parcel
 * stores bare values without names, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.bradatra.fumubang.activity.coupon.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LineTicket implements Parcelable,Serializable {
    String contractNameLeft;
    String contractNameRight;
    String contractName;
    String contractIntro;
    String contractUrl;

    public String getContractNameLeft() {
        return contractNameLeft;
    }

    public void setContractNameLeft(String contractNameLeft) {
        this.contractNameLeft = contractNameLeft;
    }

    public String getContractNameRight() {
        return contractNameRight;
    }

    public void setContractNameRight(String contractNameRight) {
        this.contractNameRight = contractNameRight;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractIntro() {
        return contractIntro;
    }

    public void setContractIntro(String contractIntro) {
        this.contractIntro = contractIntro;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }
    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as left name, right name, name, intro, url. The Parcel constructor reads in
        // exactly this order, so adding or reordering a field in only one place shifts every value
        // after it.
        dest.writeString(this.contractNameLeft);
        dest.writeString(this.contractNameRight);
        dest.writeString(this.contractName);
        dest.writeString(this.contractIntro);
        dest.writeString(this.contractUrl);
    }
    /**
     * Empty instance to fill through setters; all five fields start null, and Parcel.writeString
     * accepts null, so such an instance can still be parcelled.
     */
    public LineTicket() {
    }
    protected LineTicket(Parcel in) {
        this.contractNameLeft = in.readString();
        this.contractNameRight = in.readString();
        this.contractName = in.readString();
        this.contractIntro = in.readString();
        this.contractUrl = in.readString();
    }
    /**
     * Android looks up this static field by name when unparcelling; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<LineTicket> CREATOR = new Parcelable.Creator<LineTicket>() {
        @Override
        public LineTicket createFromParcel(Parcel source) {
            return new LineTicket(source);
        }
        @Override
        public LineTicket[] newArray(int size) {
            return new LineTicket[size];
        }
    };
}
