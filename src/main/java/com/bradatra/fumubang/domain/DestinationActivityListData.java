/*
 * Wraps one result object that groups four lists: listing entries with their tags, destinations
 * with nested sub-entries, id/name category pairs and name/orderby pairs. Every type here
 * implements Serializable and only stores and returns values, so the whole tree can be serialized
 * together as long as each list instance is serializable. Nothing is filled in by this code; each
 * reference stays null until a setter runs, and each getter returns the stored reference as is.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Holds nothing but result, so callers must check getResult() for null before reaching any of the
 * four lists.
 */
public class DestinationActivityListData implements Serializable {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * This ResultEntity differs in shape from DestinationListEntity.ResultEntity, which has only
     * list and destination_list with other element types; the two are not interchangeable.
     */
    public static class ResultEntity implements Serializable {
        private List<ListEntity> list;
        /**
         * Inside this class the simple name DestinationListEntity resolves to the nested type
         * declared below, which shadows the top-level DestinationListEntity of the same package;
         * code in this file that wants the top-level one must qualify it.
         */
        private List<DestinationListEntity> destination_list;
        private List<CateArrEntity> cate_arr;
        private List<OrderListEntity> order_list;

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing the returned list
         * changes this object.
         */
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

        public List<CateArrEntity> getCate_arr() {
            return cate_arr;
        }

        public void setCate_arr(List<CateArrEntity> cate_arr) {
            this.cate_arr = cate_arr;
        }

        public List<OrderListEntity> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListEntity> order_list) {
            this.order_list = order_list;
        }

        /**
         * Both id and name are Strings; no parsing or validation happens here, so a non-numeric id
         * is kept exactly as given.
         */
        public static class CateArrEntity implements Serializable {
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

        /**
         * Two levels deep: each entry has its own id and name plus a sub list of SubEntity with
         * the same two fields; the sub list is null until set, not empty.
         */
        public static class DestinationListEntity implements Serializable {
            private String id;
            private String name;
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
             * This SubEntity carries id and name, whereas the SubEntity inside
             * DestinationListEntity.ResultEntity.DestinationListEntity1 carries name and show_name
             * with no id.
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
         * Every field is a String, including min_goods_price and sell_num, so callers that compare
         * or sum them must parse them and handle null or non-numeric text themselves.
         */
        public static class ListEntity implements Serializable {
            private String aid;
            private String aid_type;
            private String ticket_type;
            private String title;
            private String sub_title;
            private String banner;
            private String app_tag_text;
            private String cate_name;
            private String destination_city_names;
            private String shop_name;
            private String min_goods_price;
            private String sell_num;
            private String sell_min_price_unit;
            /**
             * Each tag is a one-field wrapper around tag_name rather than a plain list of strings.
             */
            private List<TagListEntity> tag_list;

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public String getAid_type() {
                return aid_type;
            }

            public void setAid_type(String aid_type) {
                this.aid_type = aid_type;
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

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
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

            public String getSell_min_price_unit() {
                return sell_min_price_unit;
            }

            public void setSell_min_price_unit(String sell_min_price_unit) {
                this.sell_min_price_unit = sell_min_price_unit;
            }

            public List<TagListEntity> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<TagListEntity> tag_list) {
                this.tag_list = tag_list;
            }

            public static class TagListEntity implements Serializable {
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
         * orderby is a primitive int, so an entry whose value was never set reads 0 and cannot be
         * told apart from an explicit 0.
         */
        public static class OrderListEntity implements Serializable {
            private String name;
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
