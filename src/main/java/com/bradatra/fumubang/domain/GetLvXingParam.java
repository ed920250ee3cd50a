/*
 * Wraps a single DataBean that carries a destination name and int id, a start and end date, and
 * five lists of nested beans: tags, stars, banners, destinations and orders. Every type here only
 * stores references through getters and setters. A list getter returns the same object that was
 * set, so a change a caller makes to a returned list is seen by every later reader. The
 * destination entries form a two-level tree, DestinationListBean over ChildrenBean, with nothing
 * nested below that.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GetLvXingParam extends BaseBean {
    /**
     * Stays null until setData is called, so readers must check it before reaching any of the
     * nested lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String destination_name;
        /**
         * Both dates are plain Strings; no format is parsed or enforced, and nothing here relates
         * start_date to end_date.
         */
        private String start_date;
        private String end_date;
        private List<TagListBean> tag_list;
        private List<StarListBean> star_list;
        private List<BannerBean> banner;
        private List<DestinationListBean> destination_list;
        private List<OrderListBean> order_list;
        /**
         * An int, unlike the String ids used by most of the list beans, so it reads 0 rather than
         * null when never set, and a stored 0 cannot be told apart from an unset value.
         */
        private int destination_id;

        public String getDestination_name() {
            return destination_name;
        }

        public void setDestination_name(String destination_name) {
            this.destination_name = destination_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagListBean> tag_list) {
            this.tag_list = tag_list;
        }

        public List<StarListBean> getStar_list() {
            return star_list;
        }

        public void setStar_list(List<StarListBean> star_list) {
            this.star_list = star_list;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<DestinationListBean> getDestination_list() {
            return destination_list;
        }

        public void setDestination_list(List<DestinationListBean> destination_list) {
            this.destination_list = destination_list;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public int getDestination_id() {
            return destination_id;
        }

        public void setDestination_id(int destination_id) {
            this.destination_id = destination_id;
        }

        /**
         * Seven String fields, each settable on its own; none is required and any left unset stays
         * null. The type and ticket_type values are not interpreted in this class, so what each
         * combination means is decided by the code that reads them.
         */
        public static class BannerBean implements Serializable {
            private String banner;
            private String banner_id;
            private String news_id;
            private String pageurl;
            private String ticket_type;
            private String title;
            private String type;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getBanner_id() {
                return banner_id;
            }

            public void setBanner_id(String banner_id) {
                this.banner_id = banner_id;
            }

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getPageurl() {
                return pageurl;
            }

            public void setPageurl(String pageurl) {
                this.pageurl = pageurl;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * A top-level destination entry with an int id, a text string and a list of ChildrenBean
         * entries. children stays null when unset, which differs from an empty list, so a reader
         * should handle both cases.
         */
        public static class DestinationListBean implements Serializable {
            private int id;
            private String text;
            private List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf of the destination tree. It has the same int id and text pair as its parent but
             * no children list, so the tree stops at two levels.
             */
            public static class ChildrenBean implements Serializable {
                private int id;
                private String text;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        /**
         * OrderListBean and StarListBean below hold the same two String fields, id and name, but
         * are separate types, so a list of one cannot be assigned where the other is expected.
         */
        public static class OrderListBean implements Serializable {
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

        public static class StarListBean implements Serializable {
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
         * Like the other list beans its id is a String, so comparing it with the int destination
         * ids needs a conversion first.
         */
        public static class TagListBean implements Serializable {
            private String id;
            private String tag_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}
