/*
 * Describes a hotel search response as three levels of serializable beans. HotelSearchResult
 * extends BaseBean and wraps one DataBean, DataBean wraps a list of ListBean results, and each
 * ListBean wraps a list of TagListBean tags. Reading a result's tags means walking data, then
 * list, then tag_list, and each step is null if its setter was never called. All values pass
 * through unchanged, and no member parses or validates them.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class HotelSearchResult extends BaseBean {
    /**
     * A single nested object rather than a list, so getData().getList() is the path to the
     * results.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * aid and ticket_type are kept as text, so two ids match only when their strings are
             * equal: "7" and "07" are different here.
             */
            private String aid;
            private String ticket_type;
            private String title;
            private String sub_title;
            private String banner;
            /**
             * Distance and prices are Strings, so sorting or comparing them needs parsing by the
             * caller. Compared as text, "9" sorts after "10".
             */
            private String distance_num;
            private String min_goods_price;
            private String min_market_price;
            private String sell_min_price_unit;
            /**
             * sell_num is text as well; adding sales counts requires parsing each value, and a
             * null or empty one must be handled first.
             */
            private String sell_num;
            /**
             * The only long field of the result. It reads 0 when unset, and this class fixes no
             * unit for it.
             */
            private long purchase_end_time;
            private List<TagListBean> tag_list;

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

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getDistance_num() {
                return distance_num;
            }

            public void setDistance_num(String distance_num) {
                this.distance_num = distance_num;
            }

            public String getMin_goods_price() {
                return min_goods_price;
            }

            public void setMin_goods_price(String min_goods_price) {
                this.min_goods_price = min_goods_price;
            }

            public String getMin_market_price() {
                return min_market_price;
            }

            public void setMin_market_price(String min_market_price) {
                this.min_market_price = min_market_price;
            }

            public String getSell_min_price_unit() {
                return sell_min_price_unit;
            }

            public void setSell_min_price_unit(String sell_min_price_unit) {
                this.sell_min_price_unit = sell_min_price_unit;
            }

            public String getSell_num() {
                return sell_num;
            }

            public void setSell_num(String sell_num) {
                this.sell_num = sell_num;
            }

            public long getPurchase_end_time() {
                return purchase_end_time;
            }

            public void setPurchase_end_time(long purchase_end_time) {
                this.purchase_end_time = purchase_end_time;
            }

            public List<TagListBean> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<TagListBean> tag_list) {
                this.tag_list = tag_list;
            }

            /**
             * Wraps a single tag_name string in its own type, so tags arrive as a list of objects
             * rather than a list of strings.
             */
            public static class TagListBean implements Serializable {
                private String tag_name;

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }
            }
        }
    }
}
