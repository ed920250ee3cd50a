/*
 * Describes a child profile that can be flattened into an Android Parcel and rebuilt from one.
 * writeToParcel writes twelve String fields in a fixed order, and the protected Parcel constructor
 * reads them back in exactly that order. CREATOR connects that constructor to the Parcelable
 * machinery. isDataIntegrity reports whether the picture, name, sex and birth fields are all
 * filled.
 */
package com.bradatra.fumubang.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatra.fumubang.util.StringUtil;

public class ChildrenInfo implements Parcelable {

    /**
     * The static CREATOR field is what Parcel readers use to build instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ChildrenInfo> CREATOR = new Creator<ChildrenInfo>() {
        @Override
        public ChildrenInfo createFromParcel(Parcel in) {
            return new ChildrenInfo(in);
        }

        @Override
        public ChildrenInfo[] newArray(int size) {
            return new ChildrenInfo[size];
        }
    };
    private String id;
    private String uid;
    private String level;
    private String children_name;
    private String children_birth;
    private String children_sex;
    private String utime;
    private String ctime;
    private String name;
    private String passport_type;
    /**
     * Defaults to "0" for instances built with the no-arg constructor. An instance built from a
     * Parcel takes whatever string was written there, possibly null.
     */
    private String pic_update="0";


    /**
     * order is neither written to nor read from the Parcel, so a rebuilt copy holds 0.
     */
    private int order;
    private String children_pic;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPassport_type() {
        return passport_type;
    }

    public void setPassport_type(String passport_type) {
        this.passport_type = passport_type;
    }

    public String getPic_update() {
        return pic_update;
    }

    public void setPic_update(String pic_update) {
        this.pic_update = pic_update;
    }

    public ChildrenInfo() {
    }

    /**
     * Reads must mirror writeToParcel field for field. Adding, removing or reordering one side
     * without the other shifts every later value into the wrong field.
     */
    protected ChildrenInfo(Parcel in) {
        id = in.readString();
        uid = in.readString();
        level = in.readString();
        children_name = in.readString();
        children_birth = in.readString();
        children_sex = in.readString();
        utime = in.readString();
        ctime = in.readString();
        name = in.readString();
        passport_type = in.readString();
        pic_update = in.readString();
        children_pic = in.readString();
    }

    public String getChildren_pic() {
        return children_pic;
    }

    public void setChildren_pic(String children_pic) {
        this.children_pic = children_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getChildren_name() {
        return children_name;
    }

    public void setChildren_name(String children_name) {
        this.children_name = children_name;
    }

    public String getChildren_birth() {
        return children_birth;
    }

    /**
     * Maps the exact text "0000-00-00" to an empty string and stores any other value, null
     * included, unchanged. The Parcel constructor assigns this field directly and skips the
     * mapping.
     */
    public void setChildren_birth(String birth) {
        this.children_birth  = "0000-00-00".equals(birth) ? "" : birth;
    }

    public String getChildren_sex() {
        return children_sex;
    }

    public void setChildren_sex(String children_sex) {
        this.children_sex = children_sex;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True only when StringUtil.isnotblank accepts all four fields. The && chain stops at the
     * first field that fails.
     */
    public boolean isDataIntegrity(){
        return StringUtil.isnotblank(children_pic)
                && StringUtil.isnotblank(children_name)
                && StringUtil.isnotblank(children_sex)
                && StringUtil.isnotblank(children_birth);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(level);
        dest.writeString(children_name);
        dest.writeString(children_birth);
        dest.writeString(children_sex);
        dest.writeString(utime);
        dest.writeString(ctime);
        dest.writeString(name);
        dest.writeString(passport_type);
        dest.writeString(pic_update);
        dest.writeString(children_pic);
    }
}
