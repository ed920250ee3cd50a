/*
 * Carries four strings (aid, an event type, cpsSrc and a page name), all given at construction and
 * changeable later through setters. The constants list the eventType values that this class
 * defines, together with LOGIN_PLAT.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

public class RegistrationSourceDataEvent {

    //收藏就传like，领劵传coupon
    public final static String EVENT_TYPE_FAVORITE = "like";
    public final static String EVENT_TYPE_GET_COUPON = "coupon";
    /**
     * Not one of the event type values but a separate platform label, kept alongside the event
     * type constants.
     */
    public final static String LOGIN_PLAT = "androidApp";
    public final static String EVENT_TYPE_SINGLE_PURCHASE = "buy";
    public final static String EVENT_TYPE_INITIATE_GROUP_PURCHASE = "partner_buy";
    public final static String EVENT_TYPE_JOIN_GROUP_PURCHASE = "join_partner_buy";

    private String aid, eventType, cpsSrc, pageName;

    /**
     * No argument is checked, so any of the four values may be null.
     */
    public RegistrationSourceDataEvent(String aid, String eventType, String cpsSrc, String pageName) {
        this.aid = aid;
        this.eventType = eventType;
        this.cpsSrc = cpsSrc;
        this.pageName = pageName;
    }


    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getCpsSrc() {
        return cpsSrc;
    }

    public void setCpsSrc(String cpsSrc) {
        this.cpsSrc = cpsSrc;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
