/*
 * Holds a title, a keyword, rules text, a banner value, an old_wenhui_url string and a list of
 * CouponsBean entries. Each coupon carries its id, name, amount, start and end times and image as
 * Strings, plus a boolean have flag. The class only stores values. Amounts and times are never
 * parsed, so comparing or formatting them is left to callers.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GetWenHuiCouponList extends BaseBean {
    private String title;
    private String old_wenhui_url;
    private String keyword;
    private String rules;
    private String wenhui_banner;
    /**
     * Stays null until setCoupons is called. The getter hands back that same list, so edits made
     * through it change this object's state.
     */
    private List<CouponsBean> coupons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOld_wenhui_url() {
        return old_wenhui_url;
    }

    public void setOld_wenhui_url(String old_wenhui_url) {
        this.old_wenhui_url = old_wenhui_url;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getWenhui_banner() {
        return wenhui_banner;
    }

    public void setWenhui_banner(String wenhui_banner) {
        this.wenhui_banner = wenhui_banner;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public static class CouponsBean implements Serializable {
        private String coupon_id;
        private String coupon_name;
        private String amount;
        /**
         * Start and end times are kept as raw Strings with no format enforced, so sorting by them
         * or checking whether a coupon has expired needs parsing by the reader.
         */
        private String coupon_start_time;
        private String coupon_end_time;
        private String img;
        /**
         * A primitive boolean, so it is false when never set. Its accessor is isHave, the
         * JavaBeans form for boolean properties, and renaming the field changes the property name
         * that bean tools derive.
         */
        private boolean have;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isHave() {
            return have;
        }

        public void setHave(boolean have) {
            this.have = have;
        }
    }
}
