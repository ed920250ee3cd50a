/*
 * Holds one coupon as it is received and passed around the app. Almost every field is a String
 * read and written through plain accessors; date_limit and number are ints, and a few booleans
 * track display state. Two methods derive values from the fields. buildCouponDesc joins the
 * threshold, platform, date, activity and category texts into one semicolon-separated line.
 * getClearMinMoney reduces the threshold text and coupon_money to one number. The class is
 * Serializable, so an instance can be passed whole through Java serialization, display flags
 * included.
 */
package com.bradatra.fumubang.activity.coupon.domain;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;

public class Coupon implements Serializable {
    String start_time;
    String end_time;

    String coupon_id;
    int date_limit;
    String parent_cate_id;
    String parent_cate_name;
    String child_cate;
    String child_cate_name;
    String is_home_travel;
    String sku_limit;
    String is_use_status;
    String jump_longline;
    String coupon_tag;
    String is_kdq;
    String selected;

    /**
     * Display state rather than coupon data; it starts false and changes only through
     * setShowCouponDesc.
     */
    private boolean isShowCouponDesc;


    public boolean isShowCouponDesc() {
        return isShowCouponDesc;
    }

    public void setShowCouponDesc(boolean showCouponDesc) {
        isShowCouponDesc = showCouponDesc;
    }

    public String getSku_limit() {
        return sku_limit;
    }

    public void setSku_limit(String sku_limit) {
        this.sku_limit = sku_limit;
    }

    public String getIs_home_travel() {
        return is_home_travel;
    }

    public void setIs_home_travel(String is_home_travel) {
        this.is_home_travel = is_home_travel;
    }

    public String getParent_cate_id() {
        return parent_cate_id;
    }

    public void setParent_cate_id(String parent_cate_id) {
        this.parent_cate_id = parent_cate_id;
    }

    public String getJump_longline() {
        return jump_longline;
    }

    public void setJump_longline(String jump_longline) {
        this.jump_longline = jump_longline;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    String white_tag;

    public String getWhite_tag() {
        return white_tag;
    }

    public void setWhite_tag(String white_tag) {
        this.white_tag = white_tag;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    int number;
    String discount_rate;

    public String getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * The only field with an explicit default: it starts true, while isShowCouponDesc and isDelete
     * start false.
     */
    boolean tempUserStatus = true;

    public boolean isTempUserStatus() {
        return tempUserStatus;
    }

    public void setTempUserStatus(boolean tempUserStatus) {
        this.tempUserStatus = tempUserStatus;
    }

    String coupon_type;
    String ticket_type;

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getChild_cate_name() {
        return child_cate_name;
    }

    public void setChild_cate_name(String child_cate_name) {
        this.child_cate_name = child_cate_name;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getChild_cate() {
        return child_cate;
    }

    public void setChild_cate(String child_cate) {
        this.child_cate = child_cate;
    }

    public String getParent_cate_name() {
        return parent_cate_name;
    }

    public void setParent_cate_name(String parent_cate_name) {
        this.parent_cate_name = parent_cate_name;
    }

    public int getDate_limit() {
        return date_limit;
    }

    public void setDate_limit(int date_limit) {
        this.date_limit = date_limit;
    }

    public String getDate_desc() {
        return date_desc;
    }

    public void setDate_desc(String date_desc) {
        this.date_desc = date_desc;
    }

    public String getIs_kdq() {
        return is_kdq;
    }

    public void setIs_kdq(String is_kdq) {
        this.is_kdq = is_kdq;
    }

    public String getIs_use_status() {
        return is_use_status;
    }

    public void setIs_use_status(String is_use_status) {
        this.is_use_status = is_use_status;
    }

    public String getCoupon_tag() {
        return coupon_tag;
    }

    public void setCoupon_tag(String coupon_tag) {
        this.coupon_tag = coupon_tag;
    }

    /**
     * Date text that buildCouponDesc places third, after the threshold and platform.
     */
    String date_desc;

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    String coupon_name;

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    String plat;//'可用平台描述',
    String cate_name;
    private String activity_id;
    private String activity_title;
    String min_amount;//消费满多少
    String use_status;

    /**
     * Starts false and is changed only through setIsDelete; no method here reads it besides
     * isDelete.
     */
    private boolean isDelete;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUse_status() {
        return use_status;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getCoupon_status_cn() {
        return coupon_status_cn;
    }

    public void setCoupon_status_cn(String coupon_status_cn) {
        this.coupon_status_cn = coupon_status_cn;
    }

    String coupon_sn;
    /**
     * Face value that getClearMinMoney compares against the parsed threshold.
     */
    String coupon_money;
    String coupon_start_time;
    String coupon_end_time;
    String coupon_status_cn;

    /**
     * Builds the one-line description by appending each non-blank part, followed by a semicolon,
     * in a fixed order: threshold, platform, date text, activity title, category name.
     */
    public String buildCouponDesc() {
        StringBuffer sb = new StringBuffer();
        // A threshold of exactly "0.00" counts as no threshold and is left out; any other
        // non-blank text, such as "0" or "0.0", is still appended.
        if (StringUtil.isnotblank(min_amount) && !"0.00".equals(min_amount)) {
            sb.append(min_amount).append(";");
        }
        if (StringUtil.isnotblank(plat)) {
            sb.append(plat).append(";");
        }
        if (StringUtil.isnotblank(date_desc)) {
            sb.append(date_desc).append(";");
        }
        if (StringUtil.isnotblank(activity_title)) {
            sb.append(activity_title).append(";");
        }
        if (StringUtil.isnotblank(cate_name)) {
            sb.append(cate_name).append(";");
        }
        String couponDesc = sb.toString();

        // Only the last part's semicolon is cut. For example, min_amount "0.00", plat "App",
        // date_desc "7 days" and the rest blank give "App;7 days". When every part is skipped the
        // buffer is empty, and "" is returned unchanged.
        return couponDesc.endsWith(";") ? couponDesc.substring(0, couponDesc.length() - 1) : couponDesc;
    }

    /**
     * Returns the larger of the parsed threshold and the parsed coupon_money, so the result is
     * never below the parsed face value. For example, threshold 100 with money "20" gives 100;
     * threshold 10 with money "20" gives 20; on a tie, the coupon_money parse is returned, which
     * is the same number.
     */
    public float getClearMinMoney() {
        // Removes the text of string resource txt1762 and the literal "可用" from min_amount before
        // parsing, leaving the numeric part to be read. The resource comes from RootApp, so the
        // application instance must exist when this runs.
        float min = StringUtil.safeParseFloat(min_amount.replace(RootApp.getRootApp().getString(R.string.txt1762), "").replace("可用",""));
        if (min > (StringUtil.safeParseFloat(coupon_money))) {
            return min;
        }
        return StringUtil.safeParseFloat(coupon_money);
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
