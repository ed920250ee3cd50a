/*
 * Bundles hotel search filter state: four option lists (order, tag, star and destination) plus the
 * current choice of city, province, destination id, two feature selections, keyword and a
 * start/end date pair. Each field is read and written through plain accessors that do no checking.
 * Several fields are also public, so they can be assigned directly as well. cityID and province
 * start at -1, and every other field starts null until it is set.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

import com.bradatra.fumubang.domain.GetLvXingParam;
import com.bradatra.fumubang.newui.base.FeatureItem;

import java.util.List;

public class HotelSearchFilterEvent {

    List<GetLvXingParam.DataBean.OrderListBean> order_list;
    List<GetLvXingParam.DataBean.TagListBean> tag_list;
    List<GetLvXingParam.DataBean.StarListBean> star_list;
    List<GetLvXingParam.DataBean.DestinationListBean> destination_list;

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    /**
     * -1 is the starting value, so a reader that sees -1 knows that setCityID was never called, or
     * was called with -1.
     */
    private int cityID = -1;
    private int province = -1;

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDestnation_id() {
        return destnation_id;
    }

    public void setDestnation_id(String destnation_id) {
        this.destnation_id = destnation_id;
    }

    /**
     * Public, so it can be written without going through setDestnation_id; both routes change the
     * same field.
     */
    public String destnation_id;


    public FeatureItem.FeatureIDANdName getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(FeatureItem.FeatureIDANdName currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * Separate from current below: setting either of the two FeatureIDANdName fields leaves the
     * other one as it was.
     */
    FeatureItem.FeatureIDANdName currentTag;

    public FeatureItem.FeatureIDANdName getCurrent() {
        return current;
    }

    public void setCurrent(FeatureItem.FeatureIDANdName current) {
        this.current = current;
    }

    FeatureItem.FeatureIDANdName current;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String keyword;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * These three fields are declared in one statement, start null, and are public, so they can be
     * reached either through their accessors or directly.
     */
    public String startDate, endDate, cityName;

    public List<GetLvXingParam.DataBean.OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<GetLvXingParam.DataBean.OrderListBean> order_list) {
        this.order_list = order_list;
    }

    public List<GetLvXingParam.DataBean.TagListBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<GetLvXingParam.DataBean.TagListBean> tag_list) {
        this.tag_list = tag_list;
    }

    public List<GetLvXingParam.DataBean.StarListBean> getStar_list() {
        return star_list;
    }

    public void setStar_list(List<GetLvXingParam.DataBean.StarListBean> star_list) {
        this.star_list = star_list;
    }

    public List<GetLvXingParam.DataBean.DestinationListBean> getDestination_list() {
        return destination_list;
    }

    public void setDestination_list(List<GetLvXingParam.DataBean.DestinationListBean> destination_list) {
        this.destination_list = destination_list;
    }
}
