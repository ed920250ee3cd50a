/*
 * Holds a list of VisaDataBean entries, eight string fields each. VisaDataBean supports both Java
 * serialization and Android Parcelable, so it can travel in an Intent or Bundle. The Parcel
 * constructor reads the strings in exactly the order writeToParcel writes them, and CREATOR is the
 * factory Android uses to rebuild instances and arrays. The outer VisaListData is only
 * Serializable, not Parcelable.
 */
package com.bradatra.fumubang.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class VisaListData implements Serializable {
    private List<VisaDataBean> data;

    public List<VisaDataBean> getData() {
        return data;
    }

    public void setData(List<VisaDataBean> data) {
        this.data = data;
    }

    /**
     * Implements both interfaces. Parcelable needs the CREATOR field and the matching read and
     * write order below.
     */
    public static class VisaDataBean implements Parcelable, Serializable {
        private String cert_no;
        private String cid;
        private String id;
        private String index;
        private String is_visa;
        private String mid;
        private String name;
        private String role;

        /**
         * The no-argument constructor leaves every field null for setter-based filling, since
         * declaring the Parcel constructor would otherwise remove the default one.
         */
        public VisaDataBean() {
        }

        /**
         * Reads eight strings in the same order writeToParcel writes them. Adding, removing or
         * reordering a field here without the same change there shifts every later value into the
         * wrong field.
         */
        protected VisaDataBean(Parcel in) {
            cert_no = in.readString();
            cid = in.readString();
            id = in.readString();
            index = in.readString();
            is_visa = in.readString();
            mid = in.readString();
            name = in.readString();
            role = in.readString();
        }

        /**
         * Writes the eight fields in a fixed order. writeString accepts null, and readString gives
         * null back, so unset fields survive the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cert_no);
            dest.writeString(cid);
            dest.writeString(id);
            dest.writeString(index);
            dest.writeString(is_visa);
            dest.writeString(mid);
            dest.writeString(name);
            dest.writeString(role);
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static CREATOR by name to unmarshal the class.
         * createFromParcel calls the Parcel constructor, and newArray only allocates a null-filled
         * array of the given size.
         */
        public static final Creator<VisaDataBean> CREATOR = new Creator<VisaDataBean>() {
            @Override
            public VisaDataBean createFromParcel(Parcel in) {
                return new VisaDataBean(in);
            }

            @Override
            public VisaDataBean[] newArray(int size) {
                return new VisaDataBean[size];
            }
        };

        public String getCert_no() {
            return cert_no;
        }

        public void setCert_no(String cert_no) {
            this.cert_no = cert_no;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getIs_visa() {
            return is_visa;
        }

        public void setIs_visa(String is_visa) {
            this.is_visa = is_visa;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
