/*
 * Models an activity listing result that carries, besides the page of activity items, the filter
 * options shown with it: destinations with sub-destinations, categories with counts, sort orders
 * and areas. Everything hangs off one ResultBean reached through getResult. Every list inside it
 * is null until set, so each must be checked separately. The module_type string travels with the
 * lists, but the class itself never chooses among them by that value.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class CommonActivityListData implements Serializable {
    /**
     * Null until setResult runs. Every other value in this file is reached through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Stored as given. Nothing in this class reads it or checks it against which lists are
         * filled.
         */
        private String module_type;
        private List<ListBean> list;
        private List<DestinationListBean> destination_list;
        private List<CateListBean> cate_list;
        private List<OrderListBean> order_list;
        /**
         * Named area_list but typed as TempBean, whose fields are an area id, an area name, a
         * count and a checked flag.
         */
        private List<TempBean> area_list;

        public String getModule_type() {
            return module_type;
        }

        public void setModule_type(String module_type) {
            this.module_type = module_type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<DestinationListBean> getDestination_list() {
            return destination_list;
        }

        public void setDestination_list(List<DestinationListBean> destination_list) {
            this.destination_list = destination_list;
        }

        public List<CateListBean> getCate_list() {
            return cate_list;
        }

        public void setCate_list(List<CateListBean> cate_list) {
            this.cate_list = cate_list;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public List<TempBean> getArea_list() {
            return area_list;
        }

        public void setArea_list(List<TempBean> area_list) {
            this.area_list = area_list;
        }

        /**
         * One category option: an id, a name and a total kept as a string. The total is set
         * separately from the list of activity items.
         */
        public static class CateListBean implements Serializable {
            private String cate_id;
            private String cate_name;
            private String total;

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }

        /**
         * A destination with one level of children in sub. SubBean has no sub list of its own, so
         * the tree stops at two levels.
         */
        public static class DestinationListBean implements Serializable {
            private String id;
            private String name;
            private List<SubBean> sub;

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

            public List<SubBean> getSub() {
                return sub;
            }

            /**
             * Stores the given list by reference. A null sub means no children were set.
             */
            public void setSub(List<SubBean> sub) {
                this.sub = sub;
            }

            public static class SubBean implements Serializable {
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
         * One activity item. Its type fields, prices, sales count and times are all strings here,
         * whereas CategoryActivityResponse.ListBean holds ticket_type as an int, so values cannot
         * be copied between the two without conversion.
         */
        public static class ListBean implements Serializable {
            private String aid;
            private String aid_type;
            private String ticket_type;
            private String title;
            private String sub_title;
            private String banner;
            private String app_tag_text;
            private String cate_name;
            /**
             * One string that may name several cities. The class does no splitting.
             */
            private String destination_city_names;
            private String shop_name;
            private String min_goods_price;
            private String sell_num;
            /**
             * start_time and end_time are plain strings with no ordering check between them.
             */
            private String start_time;
            private String end_time;
            /**
             * Reuses the nested tag type from DestinationActivityListData, so a tag list built for
             * that class can be set here unchanged.
             */
            private List<DestinationActivityListData.ResultEntity.ListEntity.TagListEntity> tag_list;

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

            public List<DestinationActivityListData.ResultEntity.ListEntity.TagListEntity> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<DestinationActivityListData.ResultEntity.ListEntity.TagListEntity> tag_list) {
                this.tag_list = tag_list;
            }
        }

        /**
         * One sort option: a display name and an int orderby value that defaults to 0. The class
         * gives no meaning to particular orderby values.
         */
        public static class OrderListBean implements Serializable {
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

        /**
         * One area option with a mutable checked flag. Unlike the other fields, checked is a
         * boolean that defaults to false.
         */
        public static class TempBean implements Serializable {
            private String area_id;
            private String area_name;
            /**
             * Kept as a string, like the category total.
             */
            private String count;
            private boolean checked;

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Changes only this entry. Nothing here unchecks the other entries in area_list, so
             * single selection has to be enforced by the caller.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
