package com.bradatra.fumubang.activity.longtour.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A certificate type a product accepts (cert_name_arr / the cert type list): key is the type id,
 * value its display name. Passed to the contact screen in a Parcelable list.
 */
public class CertTypeInfo implements Parcelable {
    private String key;//证件类型id
    private String value;//证件类型名称

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CertTypeInfo() {
    }

    protected CertTypeInfo(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CertTypeInfo> CREATOR = new Creator<CertTypeInfo>() {
        @Override
        public CertTypeInfo createFromParcel(Parcel in) {
            return new CertTypeInfo(in);
        }

        @Override
        public CertTypeInfo[] newArray(int size) {
            return new CertTypeInfo[size];
        }
    };
}
