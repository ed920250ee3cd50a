/*
 * A plain data holder: one IndexData object carries many independent values, such as lists of
 * entry objects, URL strings, status strings, counters and nested records, and each value is read
 * and written only through its own getter and setter. The nested static classes describe the
 * elements of those lists and the single nested records, and some reuse each other (AidListBean
 * uses ComeingToStartListBean.TagListBean). No method computes anything or touches more than one
 * field, so there is no call order beyond setting a value before reading it. Unset references read
 * null and unset primitives read 0 or false, except for the two fields given initial values. Every
 * class here is Serializable, so a whole IndexData graph can go through Java serialization.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.activity.coupon.domain.PayChannelInfo;
import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java computes one from the
 * class structure. Adding, removing or retyping a member changes that value, and then streams
 * written before the change fail to deserialize with InvalidClassException. Every non-transient
 * field must point at a serializable object at runtime, or writeObject throws
 * NotSerializableException.
 */
public class IndexData extends BaseBean implements Serializable{

    /**
     * The getter returns this exact list reference rather than a copy. A caller that adds or
     * removes entries through it changes the list held here, and anyone else holding the same
     * reference sees the change.
     */
    private List<IndexBanner> banner;//banner
    /**
     * These three fields share the element type GroupBuyList but are separate lists. Setting one
     * never fills or clears the others, and the same list object may be passed to more than one
     * setter, in which case they share it.
     */
    private List<GroupBuyList> activity_hot;
    private List<GroupBuyList> activity_new;
    private List<GroupBuyList> activity_recommend;
    /**
     * Its accessors are far below, at the end of the class with the other activity lists; the
     * field stays null until setActivity_type is called.
     */
    private List<Index8Type> activity_type;
    /**
     * The only field whose type is imported from another package, the coupon domain package;
     * IndexBanner, GroupBuyList, Index8Type and the update types are unqualified, so they resolve
     * within this package.
     */
    private PayChannelInfo pay_channel;

    /**
     * Returns the raw int as stored. It stays 0 until the setter runs, so a stored 0 cannot be
     * told apart from a value that was never set.
     */
    public int getShowNotificationPopFlagDay() {
        return showNotificationPopFlagDay;
    }

    public void setShowNotificationPopFlagDay(int showNotificationPopFlagDay) {
        this.showNotificationPopFlagDay = showNotificationPopFlagDay;
    }

    /**
     * Declared after its accessors; Java allows this because field order inside a class body does
     * not affect methods.
     */
    private int showNotificationPopFlagDay;
    /**
     * Returns the stored string, which starts as "yes" (see the field below) rather than null.
     */
    public String getShowNotificationPopFlag() {
        return showNotificationPopFlag;
    }

    public void setShowNotificationPopFlag(String showNotificationPopFlag) {
        this.showNotificationPopFlag = showNotificationPopFlag;
    }

    /**
     * Any path that runs the constructor starts this at "yes", so a caller that never sets it
     * reads "yes". Passing null to the setter replaces the default with null, and nothing here
     * restores it.
     */
    private String showNotificationPopFlag = "yes";

    /**
     * This and the next four pairs return or store single URL strings; none of them is derived
     * from another field, so each one must be set on its own.
     */
    public String getComeing_to_start_share_img_url_500() {
        return comeing_to_start_share_img_url_500;
    }

    public void setComeing_to_start_share_img_url_500(String comeing_to_start_share_img_url_500) {
        this.comeing_to_start_share_img_url_500 = comeing_to_start_share_img_url_500;
    }

    public String getComeing_to_over_share_img_url_500() {
        return comeing_to_over_share_img_url_500;
    }

    public void setComeing_to_over_share_img_url_500(String comeing_to_over_share_img_url_500) {
        this.comeing_to_over_share_img_url_500 = comeing_to_over_share_img_url_500;
    }

    public String getHote_sale_share_img_url_500() {
        return hote_sale_share_img_url_500;
    }

    public void setHote_sale_share_img_url_500(String hote_sale_share_img_url_500) {
        this.hote_sale_share_img_url_500 = hote_sale_share_img_url_500;
    }

    /**
     * These three share-URL strings are separate from hote_sale_url, comeing_to_start_url and
     * comeing_to_over_url further down; setting one group does not affect the other.
     */
    public String getShare_comeing_to_start_url() {
        return share_comeing_to_start_url;
    }

    public void setShare_comeing_to_start_url(String share_comeing_to_start_url) {
        this.share_comeing_to_start_url = share_comeing_to_start_url;
    }

    public String getShare_comeing_to_over_url() {
        return share_comeing_to_over_url;
    }

    public void setShare_comeing_to_over_url(String share_comeing_to_over_url) {
        this.share_comeing_to_over_url = share_comeing_to_over_url;
    }

    public String getShare_hote_sale_url() {
        return share_hote_sale_url;
    }

    public void setShare_hote_sale_url(String share_hote_sale_url) {
        this.share_hote_sale_url = share_hote_sale_url;
    }

    /**
     * The _100 accessors mirror the _500 ones above but use their own fields, so filling the _500
     * set leaves these null.
     */
    public String getHote_sale_share_img_url_100() {
        return hote_sale_share_img_url_100;
    }

    public void setHote_sale_share_img_url_100(String hote_sale_share_img_url_100) {
        this.hote_sale_share_img_url_100 = hote_sale_share_img_url_100;
    }

    public String getComeing_to_over_share_img_url_100() {
        return comeing_to_over_share_img_url_100;
    }

    public void setComeing_to_over_share_img_url_100(String comeing_to_over_share_img_url_100) {
        this.comeing_to_over_share_img_url_100 = comeing_to_over_share_img_url_100;
    }

    public String getComeing_to_start_share_img_url_100() {
        return comeing_to_start_share_img_url_100;
    }

    public void setComeing_to_start_share_img_url_100(String comeing_to_start_share_img_url_100) {
        this.comeing_to_start_share_img_url_100 = comeing_to_start_share_img_url_100;
    }

    /**
     * Field declarations sit between accessor blocks; their position has no effect on behaviour or
     * on the Java serialized form, which uses names and types only.
     */
    private String share_comeing_to_start_url;
    private String share_comeing_to_over_url;
    private String share_hote_sale_url;

    /**
     * Returns the concrete ArrayList type, not List. The setter also demands an ArrayList, so a
     * list from Arrays.asList or List.of has to be copied into an ArrayList before it can be
     * stored.
     */
    public ArrayList<HotScenic> getHot_scenic() {
        return hot_scenic;
    }

    public void setHot_scenic(ArrayList<HotScenic> hot_scenic) {
        this.hot_scenic = hot_scenic;
    }

    /**
     * Six image-URL strings in three groups, each with a _100 and a _500 variant. The class keeps
     * no link between a pair, so one size can be set while the other stays null.
     */
    private String hote_sale_share_img_url_100;
    private String comeing_to_over_share_img_url_100;
    private String comeing_to_start_share_img_url_100;
    private String comeing_to_start_share_img_url_500;
    private String comeing_to_over_share_img_url_500;
    private String hote_sale_share_img_url_500;
    /**
     * Has no access modifier, so it is package-private: code in com.bradatra.fumubang.domain can
     * read or replace it directly without the accessors, while all other code must go through
     * them.
     */
    ArrayList<HotScenic> hot_scenic;


    /**
     * Static nested class, so it can be created without an enclosing IndexData. It has the same
     * show_name, title and type fields as HotDestination plus img_url, but the two are unrelated
     * types, and converting between them means copying field by field.
     */
    public static class HotScenic implements Serializable{
        private String show_name;

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * The type is an int that defaults to 0, so an entry whose type was never set reads 0.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Declared after the accessors that use them; the Java serialized form of HotScenic holds
         * four fields: show_name, title, img_url and type.
         */
        private String title;
        private String img_url;
        private int type;



    }

    /**
     * Stored as a String rather than a boolean, so checks against it must compare text with
     * equals. It is null until set.
     */
    public String getChild_news_open_status() {
        return child_news_open_status;
    }

    public void setChild_news_open_status(String child_news_open_status) {
        this.child_news_open_status = child_news_open_status;
    }

    private String child_news_open_status;

    /**
     * Suspend and crossband records are held in separate fields with separate types, even though
     * both types declare the same members.
     */
    public SuspendRecommandBean getSuspend_recommand() {
        return suspend_recommand;
    }

    public void setSuspend_recommand(SuspendRecommandBean suspend_recommand) {
        this.suspend_recommand = suspend_recommand;
    }

    public CrossbandRecommandBean getCrossband_recommand() {
        return crossband_recommand;
    }

    public void setCrossband_recommand(CrossbandRecommandBean crossband_recommand) {
        this.crossband_recommand = crossband_recommand;
    }

    private SuspendRecommandBean suspend_recommand;
    private CrossbandRecommandBean crossband_recommand;

    /**
     * Returns the stored list directly. The class never reorders it by each element's sort value,
     * so the list keeps whatever order the setter received.
     */
    public List<GroupListDataBean> getGroup_list_data() {
        return group_list_data;
    }

    public void setGroup_list_data(List<GroupListDataBean> group_list_data) {
        this.group_list_data = group_list_data;
    }

    private List<GroupListDataBean> group_list_data;

    /**
     * Entry type for group_list_data; apart from the public isLast flag, its state is reached only
     * through getters and setters.
     */
    public static class GroupListDataBean implements Serializable {

        public String getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(String layoutType) {
            this.layoutType = layoutType;
        }

        /**
         * Starts as "1" whenever the constructor runs, so an entry whose layout was never set
         * reads "1", not null.
         */
        private String layoutType = "1";
        private int id;
        /**
         * Only stored here; nothing in this class sorts by it or checks that values are unique.
         * The int defaults to 0.
         */
        private int sort;
        private String cate_name;
        private int cate_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        /**
         * Public and mutable, with no accessors and no link to the other fields. Nothing in this
         * class assigns it beyond its false initializer, so only outside code can set it, and as a
         * non-transient field it is included when the object is serialized.
         */
        public boolean isLast = false;

    }

    /**
     * Record with fields only and no logic. It is the type of IndexData.suspend_recommand, and its
     * getters and setters each touch one field.
     */
    public static class SuspendRecommandBean implements Serializable{

        private String title;
        private String description;
        private String page_url;
        private String show_index;
        private String image_path;
        private String type;
        private String activity_id;
        private String article_id;
        /**
         * The only numeric field here; the other id-like fields (activity_id, article_id, rid) are
         * strings, so comparing them against city_id needs a conversion.
         */
        private int city_id;
        private String activity_tag;
        private String tag_list_title;
        private String rid;
        /**
         * Also a String here, while the list entry classes further down store ticket_type as an
         * int.
         */
        private String ticket_type;

        public String getAction_name() {
            return action_name;
        }

        public void setAction_name(String action_name) {
            this.action_name = action_name;
        }

        /**
         * Declared between accessor blocks, like path on the next line; their position changes
         * nothing.
         */
        private String action_name;
        private String path;

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public String getShow_index() {
            return show_index;
        }

        public void setShow_index(String show_index) {
            this.show_index = show_index;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getActivity_tag() {
            return activity_tag;
        }

        public void setActivity_tag(String activity_tag) {
            this.activity_tag = activity_tag;
        }

        public String getTag_list_title() {
            return tag_list_title;
        }

        public void setTag_list_title(String tag_list_title) {
            this.tag_list_title = tag_list_title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Declares the same members as SuspendRecommandBean, but the two types are not related by
     * inheritance or an interface. A value of one cannot be assigned to a field of the other; it
     * has to be copied field by field.
     */
    public static class CrossbandRecommandBean implements Serializable{

        private String title;
        private String description;
        private String page_url;
        private String show_index;
        private String image_path;
        private String type;
        private String activity_id;
        private String article_id;
        private int city_id;
        private String activity_tag;
        private String tag_list_title;
        private String rid;
        private String ticket_type;

        public String getAction_name() {
            return action_name;
        }

        public void setAction_name(String action_name) {
            this.action_name = action_name;
        }

        private String action_name;

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public String getShow_index() {
            return show_index;
        }

        public void setShow_index(String show_index) {
            this.show_index = show_index;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getActivity_tag() {
            return activity_tag;
        }

        public void setActivity_tag(String activity_tag) {
            this.activity_tag = activity_tag;
        }

        public String getTag_list_title() {
            return tag_list_title;
        }

        public void setTag_list_title(String tag_list_title) {
            this.tag_list_title = tag_list_title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Declared last, after its accessors; the serialized form matches fields by name, so its
         * position does not matter.
         */
        private String path;
    }
    /**
     * These four lists and three URL strings are separate fields with accessors further down; they
     * start null and are never filled from each other.
     */
    private List<HotKeywordListBean> hot_keyword_list;
    private List<ComeingToOverListBean> comeing_to_over_list;
    private List<ComeingToStartListBean> comeing_to_start_list;
    private List<HoteSaleListBean> hote_sale_list;
    private String hote_sale_url;
    private String comeing_to_start_url;
    private String comeing_to_over_url;

    /**
     * Element type of comeing_to_start_list; the nested TagListBean it declares is also used as
     * the tag element type by HoteSaleListBean.AidListBean.
     */
    public static class ComeingToStartListBean implements Serializable {

        private String aid;
        private String title;
        private String banner;
        /**
         * Flag-like values use three different types in this class: is_start_sale is a String,
         * is_tixing a boolean and is_like an int, so each one must be tested in its own way
         * (equals, a boolean check, an int compare).
         */
        private String is_start_sale;
        private boolean is_tixing;
        private int is_like;
        /**
         * Prices and discount are Strings, so any arithmetic or ordering has to parse them first.
         * Compared as text, "100" sorts before "20".
         */
        private String min_market_price;
        private String min_goods_price;
        private String discount;
        private String destination_city_names;
        private int ticket_type;
        private boolean is_new_activity;
        /**
         * Held as a 32-bit int, so it cannot hold values above 2147483647. The class attaches no
         * unit to it and defaults it to 0.
         */
        private int start_sell_time;
        private List<TagListBean> tag_list;

        public int getStart_sell_time() {
            return start_sell_time;
        }

        public void setStart_sell_time(int start_sell_time) {
            this.start_sell_time = start_sell_time;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getIs_start_sale() {
            return is_start_sale;
        }

        public void setIs_start_sale(String is_start_sale) {
            this.is_start_sale = is_start_sale;
        }

        /**
         * The getter name isIs_tixing makes java.beans introspection derive the property name
         * is_tixing. Renaming the getter to isTixing would change the derived property to tixing
         * for any code that relies on introspection.
         */
        public boolean isIs_tixing() {
            return is_tixing;
        }

        public void setIs_tixing(boolean is_tixing) {
            this.is_tixing = is_tixing;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public String getMin_market_price() {
            return min_market_price;
        }

        public void setMin_market_price(String min_market_price) {
            this.min_market_price = min_market_price;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDestination_city_names() {
            return destination_city_names;
        }

        public void setDestination_city_names(String destination_city_names) {
            this.destination_city_names = destination_city_names;
        }

        public int getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(int ticket_type) {
            this.ticket_type = ticket_type;
        }

        /**
         * Another is-prefixed boolean getter on an is_-prefixed field; it reads false until set,
         * since the primitive defaults to false.
         */
        public boolean isIs_new_activity() {
            return is_new_activity;
        }

        public void setIs_new_activity(boolean is_new_activity) {
            this.is_new_activity = is_new_activity;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagListBean> tag_list) {
            this.tag_list = tag_list;
        }

        /**
         * Static nested class with a single tag_name string, shared as the element type of
         * AidListBean.tag_list, so changing it changes both lists' element shape.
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

    /**
     * Element type of hote_sale_list; each entry pairs an icon, url and cate_name with its own
     * aid_list of AidListBean items.
     */
    public static class HoteSaleListBean implements Serializable {

        private String icon;
        private String url;
        private String cate_name;
        private List<AidListBean> aid_list;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        /**
         * Returns the nested list reference directly, so changes made through it show up in this
         * entry.
         */
        public List<AidListBean> getAid_list() {
            return aid_list;
        }

        public void setAid_list(List<AidListBean> aid_list) {
            this.aid_list = aid_list;
        }

        /**
         * Has the same price, discount, ticket_type and tag fields as ComeingToStartListBean plus
         * sell_num, but no sale-status, like or start-time fields. It is not a subtype, so the two
         * cannot be used in place of each other.
         */
        public static class AidListBean implements Serializable {

            private String aid;
            private String title;
            private String banner;
            private String sell_num;
            private String min_market_price;
            private String min_goods_price;
            private String discount;
            private String destination_city_names;
            private int ticket_type;
            private boolean is_new_activity;
            /**
             * Typed with the tag class from ComeingToStartListBean rather than its own, so both
             * lists hold the same element type.
             */
            private List<ComeingToStartListBean.TagListBean> tag_list;

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getSell_num() {
                return sell_num;
            }

            public void setSell_num(String sell_num) {
                this.sell_num = sell_num;
            }

            public String getMin_market_price() {
                return min_market_price;
            }

            public void setMin_market_price(String min_market_price) {
                this.min_market_price = min_market_price;
            }

            public String getMin_goods_price() {
                return min_goods_price;
            }

            public void setMin_goods_price(String min_goods_price) {
                this.min_goods_price = min_goods_price;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getDestination_city_names() {
                return destination_city_names;
            }

            public void setDestination_city_names(String destination_city_names) {
                this.destination_city_names = destination_city_names;
            }

            public int getTicket_type() {
                return ticket_type;
            }

            public void setTicket_type(int ticket_type) {
                this.ticket_type = ticket_type;
            }

            public boolean isIs_new_activity() {
                return is_new_activity;
            }

            public void setIs_new_activity(boolean is_new_activity) {
                this.is_new_activity = is_new_activity;
            }

            public List<ComeingToStartListBean.TagListBean> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<ComeingToStartListBean.TagListBean> tag_list) {
                this.tag_list = tag_list;
            }
        }
    }

    /**
     * Element type of comeing_to_over_list. Its over_time is a String, while
     * ComeingToStartListBean.start_sell_time is an int, so the two times are stored differently.
     */
    public static class ComeingToOverListBean implements Serializable {

        private String title;
        private String banner;
        private String sell_num;
        private String aid;
        private String over_time;
        private String min_market_price;
        private String min_goods_price;
        private String discount;
        private String destination_city_names;
        private int ticket_type;
        private boolean is_new_activity;
        /**
         * Declared as List<?>, so the tag elements have no declared type: callers read them as
         * Object and must cast, unlike the typed tag lists in the other entry classes.
         */
        private List<?> tag_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getSell_num() {
            return sell_num;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getOver_time() {
            return over_time;
        }

        public void setOver_time(String over_time) {
            this.over_time = over_time;
        }

        public String getMin_market_price() {
            return min_market_price;
        }

        public void setMin_market_price(String min_market_price) {
            this.min_market_price = min_market_price;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDestination_city_names() {
            return destination_city_names;
        }

        public void setDestination_city_names(String destination_city_names) {
            this.destination_city_names = destination_city_names;
        }

        public int getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(int ticket_type) {
            this.ticket_type = ticket_type;
        }

        public boolean isIs_new_activity() {
            return is_new_activity;
        }

        public void setIs_new_activity(boolean is_new_activity) {
            this.is_new_activity = is_new_activity;
        }

        public List<?> getTag_list() {
            return tag_list;
        }

        /**
         * Accepts a list of any element type. For Java serialization the elements must themselves
         * be serializable at runtime, which this signature cannot enforce.
         */
        public void setTag_list(List<?> tag_list) {
            this.tag_list = tag_list;
        }
    }

    public List<HotKeywordListBean> getHot_keyword_list() {
        return hot_keyword_list;
    }

    public void setHot_keyword_list(List<HotKeywordListBean> hot_keyword_list) {
        this.hot_keyword_list = hot_keyword_list;
    }

    /**
     * Element type of hot_keyword_list, pairing a keyword with ksort.
     */
    public static class HotKeywordListBean implements Serializable {

        private String keyword;
        /**
         * ksort is a String, so ordering by it as text puts "10" before "9"; numeric ordering
         * needs parsing. This class does no ordering itself.
         */
        private String ksort;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKsort() {
            return ksort;
        }

        public void setKsort(String ksort) {
            this.ksort = ksort;
        }
    }

    /**
     * Returns the stored URL; it is not built from hote_sale_list or from share_hote_sale_url.
     */
    public String getHote_sale_url() {
        return hote_sale_url;
    }

    public void setHote_sale_url(String hote_sale_url) {
        this.hote_sale_url = hote_sale_url;
    }

    public String getComeing_to_start_url() {
        return comeing_to_start_url;
    }

    public void setComeing_to_start_url(String comeing_to_start_url) {
        this.comeing_to_start_url = comeing_to_start_url;
    }

    public String getComeing_to_over_url() {
        return comeing_to_over_url;
    }

    public void setComeing_to_over_url(String comeing_to_over_url) {
        this.comeing_to_over_url = comeing_to_over_url;
    }

    public List<ComeingToOverListBean> getComeing_to_over_list() {
        return comeing_to_over_list;
    }

    public void setComeing_to_over_list(List<ComeingToOverListBean> comeing_to_over_list) {
        this.comeing_to_over_list = comeing_to_over_list;
    }

    public List<ComeingToStartListBean> getComeing_to_start_list() {
        return comeing_to_start_list;
    }

    public void setComeing_to_start_list(List<ComeingToStartListBean> comeing_to_start_list) {
        this.comeing_to_start_list = comeing_to_start_list;
    }

    public List<HoteSaleListBean> getHote_sale_list() {
        return hote_sale_list;
    }

    public void setHote_sale_list(List<HoteSaleListBean> hote_sale_list) {
        this.hote_sale_list = hote_sale_list;
    }

    /**
     * Returns the single nested coupon record, or null until the setter runs.
     */
    public NewUserCouponBean getNew_user_coupon() {
        return new_user_coupon;
    }

    public void setNew_user_coupon(NewUserCouponBean new_user_coupon) {
        this.new_user_coupon = new_user_coupon;
    }

    private NewUserCouponBean new_user_coupon;


    /**
     * Record type of new_user_coupon. Its two booleans, is_new_user and is_receive, default to
     * false, and its remaining values are all Strings, including coupon_money and show_coupon_num,
     * so they need parsing before use as numbers.
     */
    public static class NewUserCouponBean implements Serializable {

        private boolean is_new_user;
        private String coupon_money;
        private String coupon_text;
        private String coupon_use_time;
        private String show_coupon_num;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_coupon_num() {
            return show_coupon_num;
        }

        public void setShow_coupon_num(String show_coupon_num) {
            this.show_coupon_num = show_coupon_num;
        }

        public String getCoupon_use_time() {
            return coupon_use_time;
        }

        public void setCoupon_use_time(String coupon_use_time) {
            this.coupon_use_time = coupon_use_time;
        }

        public String getCoupon_text() {
            return coupon_text;
        }

        public void setCoupon_text(String coupon_text) {
            this.coupon_text = coupon_text;
        }

        public boolean isIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(boolean is_new_user) {
            this.is_new_user = is_new_user;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        /**
         * Follows the same isIs_ naming as the other boolean getters, so introspection derives the
         * property name is_receive.
         */
        public boolean isIs_receive() {
            return is_receive;
        }

        public void setIs_receive(boolean is_receive) {
            this.is_receive = is_receive;
        }

        /**
         * Declared after its accessors, at the end of the class; it reads false until set.
         */
        private boolean is_receive;


    }
    /**
     * Uses ArrayList in both getter and setter, like hot_scenic, so the setter only accepts an
     * ArrayList.
     */
    public ArrayList<HotDestination> getHot_destination() {
        return hot_destination;
    }

    public void setHot_destination(ArrayList<HotDestination> hot_destination) {
        this.hot_destination = hot_destination;
    }

    private ArrayList<HotDestination> hot_destination;

    /**
     * The value is an int, not a boolean. It is 0 until set, and callers see the raw number.
     */
    public int getHave_new_message() {
        return have_new_message;
    }

    public void setHave_new_message(int have_new_message) {
        this.have_new_message = have_new_message;
    }

    private int have_new_message;

    /**
     * Declared without static, so it is an inner class: each instance is tied to an enclosing
     * IndexData and can only be created through one (indexData.new HotDestination()). Serializing
     * an instance also writes that enclosing IndexData, through the implicit outer reference.
     */
    public class HotDestination implements Serializable {
        private String show_name;
        private String title;
        private int type;

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The type is an int that defaults to 0, as in HotScenic.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public List<GroupBuyList> getActivity_hot() {
        return activity_hot;
    }

    public void setActivity_hot(List<GroupBuyList> activity_hot) {
        this.activity_hot = activity_hot;
    }

    public List<GroupBuyList> getActivity_new() {
        return activity_new;
    }

    public void setActivity_new(List<GroupBuyList> activity_new) {
        this.activity_new = activity_new;
    }

    /**
     * The update data is held in two separate fields of two types; setting one leaves the other
     * unchanged.
     */
    public UpdateInfo getAndroid_apk() {
        return android_apk;
    }

    public void setAndroid_apk(UpdateInfo android_apk) {
        this.android_apk = android_apk;
    }

    public UpdateVersionInfo getUpdate_version_info() {
        return update_version_info;
    }

    public void setUpdate_version_info(UpdateVersionInfo update_version_info) {
        this.update_version_info = update_version_info;
    }

    /**
     * The apk field and update_version_info are independent; nothing here keeps them consistent
     * with each other.
     */
    private UpdateInfo android_apk;//更新apk信息
    private UpdateVersionInfo update_version_info;

    /**
     * Three separate strings, one per context named by their suffix; each has its own pair and
     * none falls back to another when null.
     */
    public String getKefu_activityDetail() {
        return kefu_activityDetail;
    }

    public void setKefu_activityDetail(String kefu_activityDetail) {
        this.kefu_activityDetail = kefu_activityDetail;
    }

    public String getKefu_myConfig() {
        return kefu_myConfig;
    }

    public void setKefu_myConfig(String kefu_myConfig) {
        this.kefu_myConfig = kefu_myConfig;
    }

    public String getKefu_orderDetail() {
        return kefu_orderDetail;
    }

    public void setKefu_orderDetail(String kefu_orderDetail) {
        this.kefu_orderDetail = kefu_orderDetail;
    }

    private String kefu_activityDetail;
    private String kefu_myConfig;
    private String kefu_orderDetail;


    /**
     * Returns the stored list reference; the list is null until set.
     */
    public List<IndexRecommand> getIndex_recommand() {
        return index_recommand;
    }

    public void setIndex_recommand(List<IndexRecommand> index_recommand) {
        this.index_recommand = index_recommand;
    }

    private List<IndexRecommand> index_recommand;


    public String getMore_activity() {
        return more_activity;
    }

    public void setMore_activity(String more_activity) {
        this.more_activity = more_activity;
    }

    private String more_activity;

    /**
     * Stored as a String rather than a boolean, so callers compare its text.
     */
    public String getShow_qq() {
        return show_qq;
    }

    public void setShow_qq(String show_qq) {
        this.show_qq = show_qq;
    }

    private String show_qq;

    /**
     * Accessors for the banner list declared at the top of the class; the returned list is the
     * stored reference.
     */
    public List<IndexBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<IndexBanner> banner) {
        this.banner = banner;
    }


    public List<GroupBuyList> getActivity_recommend() {
        return activity_recommend;
    }

    public void setActivity_recommend(List<GroupBuyList> activity_recommend) {
        this.activity_recommend = activity_recommend;
    }

    /**
     * Accessors for activity_type, which is declared at the top of the class with the other lists.
     */
    public List<Index8Type> getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(List<Index8Type> activity_type) {
        this.activity_type = activity_type;
    }

    /**
     * Returns the imported PayChannelInfo object as stored; it is null until setPay_channel is
     * called.
     */
    public PayChannelInfo getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(PayChannelInfo pay_channel) {
        this.pay_channel = pay_channel;
    }
}
