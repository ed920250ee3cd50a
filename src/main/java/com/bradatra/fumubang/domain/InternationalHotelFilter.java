/*
 * Collects search criteria for an international hotel listing and turns them into a
 * string-to-string request map through getParMap. The setters store criteria, and the check-in and
 * check-out setters also convert yyyy-MM-dd text to yyyy/MM/dd with a pair of per-instance
 * formatters. getParMap always puts City, CheckInDate, CheckOutDate, Page and Pagesize, and falls
 * back to initCity when City is empty. It adds each optional criterion only when that criterion
 * differs from its unset marker: 0 for Star and the prices, -1 for order, empty text for Keyword
 * and Filter, and null for the position.
 */
package com.bradatra.fumubang.domain;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InternationalHotelFilter {
    private String City;
    private String CheckInDate;
    private String CheckOutDate;
    private String Keyword;
    private int page;
    private int pagesize;
    private int Star;
    /**
     * Zero means no bound, so a real minimum or maximum of exactly 0 is never sent.
     */
    private float MinPrice = 0;
    private float MaxPrice = 0;
    /**
     * -1 is the unset marker, so 0 and any other value, including other negatives, is sent as
     * Order.
     */
    private int order = -1;
    private String filter = "";
    private PositionBean positionBean;
    private String initCity;
    /**
     * Both formatters are transient, so Java serialization skips them, and each filter instance
     * owns its own pair.
     */
    transient SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    transient SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");


    public Map<String, String> getParMap() {

        Map<String, String> parMap = new HashMap<>();

        // An empty or null City falls back to initCity. If initCity is also unset, the map gets a
        // null value under "City", which HashMap permits.
        if(TextUtils.isEmpty(City)){
            parMap.put("City", initCity);
        }else{
            parMap.put("City", City);
        }
        parMap.put("CheckInDate", CheckInDate);
        parMap.put("CheckOutDate", CheckOutDate);

        if (!TextUtils.isEmpty(Keyword))
            parMap.put("Keyword", Keyword);
        // Page and Pagesize are sent on every call and read as 0 when never set.
        parMap.put("Page", page + "");
        parMap.put("Pagesize", pagesize + "");
        if (Star != 0)
            parMap.put("Star", Star + "");
        // The value is written in float form, so 300f becomes "300.0".
        if (MinPrice != 0)
            parMap.put("MinPrice", MinPrice + "");
        if (MaxPrice != 0)
            parMap.put("MaxPrice", MaxPrice + "");
        if (order != -1)
            parMap.put("Order", order + "");
        if (!TextUtils.isEmpty(filter))
            parMap.put("Filter", filter);
        // The position goes out as a single fastjson JSON string of the PositionBean rather than
        // as separate parameters.
        if (positionBean != null)
            parMap.put("Position", JSON.toJSONString(positionBean));
        return parMap;
    }

    public String getInitCity() {
        return initCity;
    }

    public void setInitCity(String initCity) {
        this.initCity = initCity;
    }

    public String getCity() {
        return City;
    }

    // Converts yyyy-MM-dd to yyyy/MM/dd; input that doesn't parse is returned unchanged
    private String formartDate(String time) {
        String res = time;
        Date date = null;
        try {
            // The parse reads only a leading date, so any text after it is dropped. Lenient mode,
            // the default, rolls out-of-range fields over, so month 13 becomes January of the next
            // year. Text already in slash form fails to parse and is kept as it is.
            date = format.parse(time);
            res = format1.format(date);
        } catch (Exception e) {

        }
        return res;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = formartDate(checkInDate);
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = formartDate(checkOutDate);
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getStar() {
        return Star;
    }

    public void setStar(int star) {
        Star = star;
    }

    public float getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(float minPrice) {
        MinPrice = minPrice;
    }

    public float getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        MaxPrice = maxPrice;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public PositionBean getPositionBean() {
        return positionBean;
    }

    public void setPositionBean(PositionBean positionBean) {
        this.positionBean = positionBean;
    }
}
