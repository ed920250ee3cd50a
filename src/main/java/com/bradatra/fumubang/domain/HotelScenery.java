/*
 * Serializable bean of five String fields whose accessors store and return values unchanged, null
 * included. No serialVersionUID is declared, so Java derives one from the class structure. Adding,
 * removing or retyping a field therefore makes copies serialized before the change fail to read
 * back.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

//景区实体
public class HotelScenery implements Serializable
{
    private String activity_name;

    private String package_id;//套餐ID

    private String ticket_id;//门票ID

    private String num;//门票数量

    private String tname;//门票名称


    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
