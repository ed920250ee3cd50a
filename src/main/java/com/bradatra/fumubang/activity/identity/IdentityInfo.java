/*
 * Moves one traveller record between screens by flattening its six strings and its certificate
 * list into a Parcel and rebuilding it through CREATOR. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Equality and hashing both key on id, so hash-based
 * collections agree with the list lookups.
 */
package com.bradatra.fumubang.activity.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatra.fumubang.activity.cart.domain.CertListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved traveller (one certificate): id of the certificate record, pid of the person, name,
 * certificate type/name/number, and all certificates of that person in certs. Passed between
 * screens as a Parcelable; two objects are the same traveller when their ids match.
 */
public class IdentityInfo implements Parcelable {

    private String id;
    private String pid;
    private String name;
    private String cert_type;
    private String cert_name;
    private String cert_no;
    private List<CertListInfo.ListBean.ActivityCertTypeArrBean> certs;

    public IdentityInfo() {
    }

    /**
     * Reads id, pid, name, cert_type, cert_name, cert_no and then the list, the same sequence
     * writeToParcel uses. A new field must go at the same place in both methods, or every later
     * value lands in the wrong field.
     */
    protected IdentityInfo(Parcel in) {
        id = in.readString();
        pid = in.readString();
        name = in.readString();
        cert_type = in.readString();
        cert_name = in.readString();
        cert_no = in.readString();
        // readSerializable returns a plain Serializable, hence the unchecked cast. A null written
        // for an absent list comes back as null, so certs may still be null after unparcelling.
        @SuppressWarnings("unchecked")
        ArrayList<CertListInfo.ListBean.ActivityCertTypeArrBean> list =
                (ArrayList<CertListInfo.ListBean.ActivityCertTypeArrBean>) in.readSerializable();
        certs = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(cert_type);
        dest.writeString(cert_name);
        dest.writeString(cert_no);
        // The list is copied into an ArrayList because the List interface itself is not
        // Serializable. The copy shares the element objects, and each element must itself be
        // Serializable or the write fails at runtime.
        dest.writeSerializable(certs == null ? null : new ArrayList<>(certs));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdentityInfo> CREATOR = new Creator<IdentityInfo>() {
        @Override
        public IdentityInfo createFromParcel(Parcel in) {
            return new IdentityInfo(in);
        }

        @Override
        public IdentityInfo[] newArray(int size) {
            return new IdentityInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public List<CertListInfo.ListBean.ActivityCertTypeArrBean> getCerts() {
        return certs;
    }

    public void setCerts(List<CertListInfo.ListBean.ActivityCertTypeArrBean> certs) {
        this.certs = certs;
    }

    /**
     * The selection lists (contains/remove) compare travellers by id. Rows without an id (the
     * list's placeholder rows) are only equal to themselves.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdentityInfo)) return false;
        IdentityInfo other = (IdentityInfo) o;
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Matches equals: two objects with id "7" both hash to "7".hashCode(). An object with no
        // id uses its identity hash, so it collides with others only by chance.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
