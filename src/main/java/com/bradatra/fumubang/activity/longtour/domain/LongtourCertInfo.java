package com.bradatra.fumubang.activity.longtour.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A long-tour traveller (contact / passenger) with his certificates. pid and passenger_id both
 * hold the traveller's id (after an add or edit the screens copy passenger_id into pid); "-100"
 * marks the list's "add contact" row.
 */
public class LongtourCertInfo implements Serializable {
    private String pid;//旅客id
    private String passenger_id;//旅客id
    private String name;//中文姓名
    private String first_name;
    private String last_name;
    private String phone_num;
    private int sex;//1 男 2 女
    private String birthday;//yyyy-MM-dd
    private String nationality;//国籍id
    private String nationality_name;
    private String identity;//成人/儿童/婴儿，空为成人
    private List<CertsEntity> certs = new ArrayList<CertsEntity>();//证件
    private boolean choose;//是否被选中

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality_name() {
        return nationality_name;
    }

    public void setNationality_name(String nationality_name) {
        this.nationality_name = nationality_name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public List<CertsEntity> getCerts() {
        return certs;
    }

    public void setCerts(List<CertsEntity> certs) {
        this.certs = certs;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Fills the local display name (typeName) of every certificate from its cert_type, so the
     * edit screen shows and matches certificates by name. Type "100" is "稍后提供".
     */
    public void preSetTypeInfo() {
        if (certs == null) {
            return;
        }
        for (CertsEntity cert : certs) {
            if ("100".equals(cert.getCert_type())) {
                cert.setTypeName("稍后提供");
                cert.setCert_type("100");
                continue;
            }
            String typeName = LongtourIDType.getIns().iDTypeMap.get(cert.getCert_type());
            if (StringUtil.isnotblank(typeName)) {
                cert.setTypeName(typeName);
            }
        }
    }

    /**
     * The certificate of the given type name (e.g. the ID card or passport), matched by its display
     * name or by the type id of that name; null when the traveller has none.
     */
    public CertsEntity queryIDType(String typename) {
        if (certs == null || typename == null) {
            return null;
        }
        String typeId = LongtourIDType.getIns().typeIDMap.get(typename);
        for (CertsEntity cert : certs) {
            if (typename.equals(cert.getTypeName())
                    || (typeId != null && typeId.equals(cert.getCert_type()))) {
                return cert;
            }
        }
        return null;
    }

    /**
     * Copies the personal data (not the certificates, not the choose state) of an edited copy of
     * this traveller.
     */
    public void setUpdateBasicInfo(LongtourCertInfo info) {
        this.name = info.name;
        this.first_name = info.first_name;
        this.last_name = info.last_name;
        this.phone_num = info.phone_num;
        this.sex = info.sex;
        this.birthday = info.birthday;
        this.nationality = info.nationality;
        this.nationality_name = info.nationality_name;
        this.identity = info.identity;
    }
}
