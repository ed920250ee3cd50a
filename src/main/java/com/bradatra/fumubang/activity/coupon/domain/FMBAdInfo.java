/*
 * Carries one advertisement entry as eight private String fields: linkurl, activity_id, news_id,
 * ad_banner, is_skip, notification_type, ticket_type and zhuanti_name. Each field has a matching
 * getter and setter and there is no other logic, so even flag-like values such as is_skip are
 * stored and handed out as text for callers to compare. The class is Serializable so an entry can
 * be passed whole.
 */
package com.bradatra.fumubang.activity.coupon.domain;

import java.io.Serializable;

public class FMBAdInfo implements Serializable {
    private String linkurl;
    private String activity_id;
    private String news_id;
    private String ad_banner;
    private String is_skip;
    private String notification_type;
    private String ticket_type;
    private String zhuanti_name;

    public String getAd_banner() {
        return ad_banner;
    }

    public void setAd_banner(String ad_banner) {
        this.ad_banner = ad_banner;
    }

    public String getIs_skip() {
        return is_skip;
    }

    public void setIs_skip(String is_skip) {
        this.is_skip = is_skip;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getZhuanti_name() {
        return zhuanti_name;
    }

    public void setZhuanti_name(String zhuanti_name) {
        this.zhuanti_name = zhuanti_name;
    }

}
