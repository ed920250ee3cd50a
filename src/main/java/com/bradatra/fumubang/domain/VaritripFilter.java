/*
 * Collects list-filter inputs and turns them into request parameters through getParMap. The
 * optional text filters are Strings and go into the map only when set, while page, pagesize and
 * sort are ints that are always sent. Setters store values as given, so any range or order checks
 * fall to the caller.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 玩乐列表筛选条件
 */
public class VaritripFilter implements Serializable {
    private String maxprice;
    private String maxtime;
    private String minprice;
    private String mintime;
    private String city_code;
    private String city_name;
    private String keyword;
    private int page;
    private int pagesize;
    private int sort;

    /** Request fields; empty values are left out. */
    public Map<String, String> getParMap() {
        // A new HashMap is built on every call, so the caller may change it freely; its iteration
        // order is not fixed.
        Map<String, String> map = new HashMap<>();
        // Whitespace-only text passes this length check and is sent. For example, city_code "A1",
        // keyword null, page 2, pagesize 20 and sort 0 give four entries: city_code=A1, page=2,
        // pagesize=20, sort=0.
        if (city_code != null && city_code.length() > 0) map.put("city_code", city_code);
        if (city_name != null && city_name.length() > 0) map.put("city_name", city_name);
        if (keyword != null && keyword.length() > 0) map.put("keyword", keyword);
        // Prices and times are sent as raw text; nothing parses them or checks that the minimum is
        // below the maximum.
        if (minprice != null && minprice.length() > 0) map.put("minprice", minprice);
        if (maxprice != null && maxprice.length() > 0) map.put("maxprice", maxprice);
        if (mintime != null && mintime.length() > 0) map.put("mintime", mintime);
        if (maxtime != null && maxtime.length() > 0) map.put("maxtime", maxtime);
        // Always sent, even when never set, in which case each one goes out as "0".
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("sort", String.valueOf(sort));
        return map;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getMaxtime() {
        return maxtime;
    }

    public void setMaxtime(String maxtime) {
        this.maxtime = maxtime;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMintime() {
        return mintime;
    }

    public void setMintime(String mintime) {
        this.mintime = mintime;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
