/*
 * Carries four image strings (pid, two addresses and a filter id) between Android components by
 * implementing Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor when the platform
 * rebuilds an instance.
 */
package com.bradatra.fumubang.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgInfo implements Parcelable {
    /**
     * The fields are public as well as having accessors, so a value can be set either directly or
     * through a setter with the same effect.
     */
    public String pid;
    public String imgAddress;
    public String filterImgAddress;
    public String filterID;

    public ImgInfo() {
    }
    
    /**
     * Reads must follow writeToParcel's order exactly: pid, imgAddress, filterImgAddress,
     * filterID. Swapping two reads would put each value into the wrong field without raising any
     * error.
     */
    protected ImgInfo(Parcel in) {
        pid = in.readString();
        imgAddress = in.readString();
        filterImgAddress = in.readString();
        filterID = in.readString();
    }
    
    /**
     * Android finds this static CREATOR field by name to unparcel instances. newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<ImgInfo> CREATOR = new Creator<ImgInfo>() {
        @Override
        public ImgInfo createFromParcel(Parcel in) {
            return new ImgInfo(in);
        }
    
        @Override
        public ImgInfo[] newArray(int size) {
            return new ImgInfo[size];
        }
    };
    
    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(imgAddress);
        dest.writeString(filterImgAddress);
        dest.writeString(filterID);
    }
    
    public String getPid() {
        return pid;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    public String getImgAddress() {
        return imgAddress;
    }
    
    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }
    
    public String getFilterImgAddress() {
        return filterImgAddress;
    }
    
    public void setFilterImgAddress(String filterImgAddress) {
        this.filterImgAddress = filterImgAddress;
    }
    
    public String getFilterID() {
        return filterID;
    }
    
    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }
}
