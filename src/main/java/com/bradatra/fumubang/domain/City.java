/*
 * Holds one city site's settings: ids and names of surrounding and covered cities and provinces, a
 * linked city id, the site id, a short name, a logo and a pinyin string, plus lists of province
 * and city names. The grouped ids such as around_city_ids are single Strings, while province_name
 * and city_name are real Lists. The class has no logic and is not Serializable, and every field is
 * null until its setter runs.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class City {

    /**
     * Plural-named id and name fields are single Strings here. This class neither splits nor
     * checks them.
     */
    private String around_city_ids;
    private String around_city_names;
    private String around_provinces_ids;
    private String link_city_id;

    private String cover_city_ids;
    private String cover_provinces_ids;
    private String site_id;
    private String short_name;
    private String site_logo;

    /**
     * Stored exactly as given. Nothing in this class sorts or indexes by it.
     */
    private String pinyin;

    /**
     * 省名称
     */
    private List<String> province_name;

    /**
     * 市名称
     */
    private List<String> city_name;


    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_logo() {
        return site_logo;
    }

    public void setSite_logo(String site_logo) {
        this.site_logo = site_logo;
    }

    public String getCover_provinces_ids() {
        return cover_provinces_ids;
    }

    public void setCover_provinces_ids(String cover_provinces_ids) {
        this.cover_provinces_ids = cover_provinces_ids;
    }

    public String getCover_city_ids() {
        return cover_city_ids;
    }

    public void setCover_city_ids(String cover_city_ids) {
        this.cover_city_ids = cover_city_ids;
    }

    public String getAround_provinces_ids() {
        return around_provinces_ids;
    }

    public void setAround_provinces_ids(String around_provinces_ids) {
        this.around_provinces_ids = around_provinces_ids;
    }

    public String getAround_city_ids() {
        return around_city_ids;
    }

    public void setAround_city_ids(String around_city_ids) {
        this.around_city_ids = around_city_ids;
    }

    public String getLink_city_id() {
        return link_city_id;
    }

    public void setLink_city_id(String link_city_id) {
        this.link_city_id = link_city_id;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getAround_city_names() {
        return around_city_names;
    }

    public void setAround_city_names(String around_city_names) {
        this.around_city_names = around_city_names;
    }


    /**
     * Returns the stored list reference, not a copy, or null if the list was never set.
     */
    public List<String> getProvince_name() {
        return province_name;
    }

    public void setProvince_name(List<String> province_name) {
        this.province_name = province_name;
    }

    /**
     * Same as the province list: the live reference, or null until setCity_name runs.
     */
    public List<String> getCity_name() {
        return city_name;
    }

    public void setCity_name(List<String> city_name) {
        this.city_name = city_name;
    }
}
