/*
 * Carries one page of the long-tour product list reply, with its filter options, as plain
 * serializable objects. The top object wraps DataEntity. Its list holds product rows,
 * destination_list holds provinces each with a sub list of cities, and order_list holds sort
 * options. Methods only store or return fields, with no checks or copying. list starts as an empty
 * ArrayList so a reply without it reads as empty, while destination_list, order_list and every
 * other object field start null. Each nested class implements Serializable so that Java
 * serialization of the whole reply can succeed.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the long-tour product list: data.list the products of the page, plus the filter
 * options (destination_list, order_list) the list screen builds its filter from.
 */
public class LongTourListEntity implements Serializable {
    /**
     * Null until set; every read of the rows or filters goes through this object first, so callers
     * need a null check here.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Starts empty rather than null, so callers can loop over it or check its size without a
         * null test, unless setList(null) is called.
         */
        private List<ListEntity> list = new ArrayList<ListEntity>();
        /**
         * Unlike list, this starts null; a reply without filter data leaves both this and
         * order_list null rather than empty.
         */
        private List<DestinationListEntity> destination_list;//目的地筛选
        private List<OrderListEntity> order_list;//排序规则

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<DestinationListEntity> getDestination_list() {
            return destination_list;
        }

        public void setDestination_list(List<DestinationListEntity> destination_list) {
            this.destination_list = destination_list;
        }

        public List<OrderListEntity> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListEntity> order_list) {
            this.order_list = order_list;
        }

        /**
         * One product row.
         */
        public static class ListEntity implements Serializable {
            /**
             * The product id is text; ticket_type, min_goods_price and sell_num are also stored as
             * text and are not parsed here.
             */
            private String aid;
            private String ticket_type;
            private String title;
            private String sub_title;
            private String banner;
            private String app_tag_text;
            private String min_goods_price;
            private String sell_num;
            private String destination_city_names;
            private String shop_name;
            private String cate_name;
            /**
             * Null when a row carries no tags, since this list has no starting value, unlike the
             * outer product list.
             */
            private List<TagList> tag_list;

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

            public String getApp_tag_text() {
                return app_tag_text;
            }

            public void setApp_tag_text(String app_tag_text) {
                this.app_tag_text = app_tag_text;
            }

            public String getMin_goods_price() {
                return min_goods_price;
            }

            public void setMin_goods_price(String min_goods_price) {
                this.min_goods_price = min_goods_price;
            }

            public String getSell_num() {
                return sell_num;
            }

            public void setSell_num(String sell_num) {
                this.sell_num = sell_num;
            }

            public String getDestination_city_names() {
                return destination_city_names;
            }

            public void setDestination_city_names(String destination_city_names) {
                this.destination_city_names = destination_city_names;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public List<TagList> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<TagList> tag_list) {
                this.tag_list = tag_list;
            }

            public static class TagList implements Serializable {
                private String tag_name;

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }
            }
        }

        /**
         * A destination province with its cities.
         */
        public static class DestinationListEntity implements Serializable {
            private String id;
            private String name;
            /**
             * The cities of this province. A city has the same id and name shape as its province
             * but no sub list of its own, so the destination tree is exactly two levels deep.
             */
            private List<SubEntity> sub;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SubEntity> getSub() {
                return sub;
            }

            public void setSub(List<SubEntity> sub) {
                this.sub = sub;
            }

            /**
             * A destination city.
             */
            public static class SubEntity implements Serializable {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * A sort option: orderby is the value sent back.
         */
        public static class OrderListEntity implements Serializable {
            private String name;
            /**
             * A primitive int that reads 0 when the option carries none, so a real 0 cannot be
             * told apart from a missing value.
             */
            private int orderby;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOrderby() {
                return orderby;
            }

            public void setOrderby(int orderby) {
                this.orderby = orderby;
            }
        }
    }
}
