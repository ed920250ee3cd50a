/*
 * Declares no fields of its own and only nests DataEntity. DataEntity's ten String fields describe
 * one item: ids, ticket type, banner, titles, a discount description, two minimum prices, a
 * money_type and a partner_num. An instance of the outer class carries no state, so code that
 * needs these values works with DataEntity objects directly.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class GroupBuyingData implements Serializable {

    /**
     * Static nested, so it can be created without an outer GroupBuyingData instance.
     */
    public static class DataEntity implements Serializable {
        private String aid;
        private String ticket_type;
        private String banner;
        private String title;
        private String sub_title;
        private String discount_des;
        /**
         * Both minimum prices are Strings that nothing parses or compares here. A caller that
         * wants the lower price or the difference must convert each one first.
         */
        private String min_goods_price;
        private String min_partner_price;
        /**
         * money_type is stored beside the prices but not applied to them here; how it affects
         * their meaning is up to the code that reads it.
         */
        private String money_type;
        private String partner_num;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getDiscount_des() {
            return discount_des;
        }

        public void setDiscount_des(String discount_des) {
            this.discount_des = discount_des;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }

        public String getMin_partner_price() {
            return min_partner_price;
        }

        public void setMin_partner_price(String min_partner_price) {
            this.min_partner_price = min_partner_price;
        }

        public String getMoney_type() {
            return money_type;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }

        public String getPartner_num() {
            return partner_num;
        }

        public void setPartner_num(String partner_num) {
            this.partner_num = partner_num;
        }
    }
}
