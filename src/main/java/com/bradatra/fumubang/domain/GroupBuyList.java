/*
 * Holds one entry of a group-buy activity list: titles, sale dates, city and theme names, prices,
 * sale and apply status codes, banners, tags and recommendations, mostly as Strings. Next to the
 * activity data sit boolean markers and header and footer domain objects that only get and set, so
 * one list type can also carry rows that are not activities. Showing the price takes two steps:
 * setMin_goods_price stores a cleaned price, then calPrice builds styled text from it into
 * priceSpannable. That styled text is transient, so it has to be rebuilt after deserialization.
 */
package com.bradatra.fumubang.domain;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupBuyList implements Serializable {

    /**
     * Stored and returned without copying; null until setTag_list runs.
     */
    private ArrayList<TagList> tag_list;//app标签列表
    String title; // 活动标题
    String start_time; // 在售开始日期
    String end_time; // 在售结束日期
    String destination_city_names; //城市名称
    String cate_name; // 主题名称
    String type; // 项目类型标识
    String shop_name; // 项目名称
    private String app_tag_text;//特色

    private boolean isBottomInfo;
    /**
     * Marked transient, so serialization skips it; a deserialized instance has null here until
     * calPrice runs again.
     */
    transient SpannableStringBuilder priceSpannable;
    private boolean isHeadInfo;
    private boolean isTab;
    private boolean isShowMarketPrice;

    /**
     * Returns null before the first calPrice call.
     */
    public SpannableStringBuilder getPriceSpannable() {
        return priceSpannable;
    }

    public void setPriceSpannable(SpannableStringBuilder priceSpannable) {
        this.priceSpannable = priceSpannable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDestination_city_names() {
        return destination_city_names;
    }

    public void setDestination_city_names(String destination_city_names) {
        this.destination_city_names = destination_city_names;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public ArrayList<TagList> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<TagList> tag_list) {
        this.tag_list = tag_list;
    }

    public String getApp_tag_text() {
        return app_tag_text;
    }

    public void setApp_tag_text(String app_tag_text) {
        this.app_tag_text = app_tag_text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isBottomInfo() {
        return isBottomInfo;
    }

    public void setIsBottomInfo(boolean isBottomInfo) {
        this.isBottomInfo = isBottomInfo;
    }

    public boolean isHeadInfo() {
        return isHeadInfo;
    }

    public void setIsHeadInfo(boolean isHeadInfo) {
        this.isHeadInfo = isHeadInfo;
    }

    public boolean isTab() {
        return isTab;
    }

    public void setTab(boolean isTab) {
        this.isTab = isTab;
    }

    public boolean isNotShow() {
        return isNotShow;
    }

    public void setIsNotShow(boolean isNotShow) {
        this.isNotShow = isNotShow;
    }

    private boolean isNotShow;
    String ticket_group_id; // 团购库存ID
    String aid; // 活动id
    String aid_name; // 活动名称
    String aid_banner; // 活动主图
    String aid_sell_num; // 销售量
    String aid_start_time; // 开始时间
    String aid_end_time; // 结束时间
    String aid_type; // 活动类型id
    String aid_people_num; // 人数
    String sub_title; // 活动副标题
    String min_goods_price; // 销售价
    String min_market_price; // 市场价
    /**
     * These status codes are Strings, so comparing against "0" to "3" needs equals, not ==.
     */
    String is_sell;//是否在售0：在售前，1：在售，2：售完，3：已结束
    String is_apply;//是否可以报名 0 不可以报名，1 可以报名
    private String is_sell_apply_show;//报名人数显示 0 不显示， 1 显示
    String sell_min_price_unit;//发车价格单位
    String sell_num;//已报名数
    String banner;//活动banner
    String apply_total;//当前有多少人进行了预订
    /**
     * Stays null until set; the getter hands back the same list object.
     */
    private List<IndexRecommand> index_recommand;
    int ticket_type;//门票列表。1： 通用门票，2 ： 地址门票
    private String is_official;//是否官方店标示

    /**
     * Starts at 1, so an instance whose setter never runs reports 1, not 0.
     */
    int app_activity = 1; // 是否展示列表活动标签

    public String getTicket_group_id() {
        return ticket_group_id;
    }

    public void setTicket_group_id(String ticket_group_id) {
        this.ticket_group_id = ticket_group_id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid_name() {
        return aid_name;
    }

    public void setAid_name(String aid_name) {
        this.aid_name = aid_name;
    }

    public String getAid_banner() {
        return aid_banner;
    }

    public void setAid_banner(String aid_banner) {
        this.aid_banner = aid_banner;
    }

    public String getAid_sell_num() {
        return aid_sell_num;
    }

    public void setAid_sell_num(String aid_sell_num) {
        this.aid_sell_num = aid_sell_num;
    }

    public String getAid_start_time() {
        return aid_start_time;
    }

    public void setAid_start_time(String aid_start_time) {
        this.aid_start_time = aid_start_time;
    }

    public String getAid_end_time() {
        return aid_end_time;
    }

    public void setAid_end_time(String aid_end_time) {
        this.aid_end_time = aid_end_time;
    }

    public String getMin_market_price() {
        return min_market_price;
    }

    /**
     * Stored exactly as given, unlike min_goods_price, which is cleaned on set.
     */
    public void setMin_market_price(String min_market_price) {
        this.min_market_price = min_market_price;
    }

    public String getMin_goods_price() {
        return min_goods_price;
    }

    public void setMin_goods_price(String min_goods_price) {
        // Stores whatever StringUtil.cleanMoney returns, so the getter can differ from the
        // argument; priceSpannable is not rebuilt here and needs a separate calPrice call.
        this.min_goods_price = StringUtil.cleanMoney(min_goods_price);
    }

    /**
     * Builds the display text and stores it in priceSpannable; it reads min_goods_price, so call
     * it after setMin_goods_price and again whenever the price changes.
     */
    public void calPrice(Context context){
        // The text is a fixed leading character, then the price, then the txt182 string; with a
        // price of 99 and a one-character suffix it has 4 characters.
        String price = "\uffe5" + min_goods_price+ context.getString(R.string.txt182);
        // Passes color c_ff6600, size 17 and bounds 1 and price.length()-1; in the 4-character
        // example these are 1 and 3, so the range starts after the leading character.
        priceSpannable = StringUtil.setStringColor(context, price, R.color.c_ff6600,17.0f, 1, price.length()-1);
    }

    public String getIs_sell() {
        return is_sell;
    }

    public void setIs_sell(String is_sell) {
        this.is_sell = is_sell;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public String getAid_type() {
        return aid_type;
    }

    public void setAid_type(String aid_type) {
        this.aid_type = aid_type;
    }

    public String getAid_people_num() {
        return aid_people_num;
    }

    public void setAid_people_num(String aid_people_num) {
        this.aid_people_num = aid_people_num;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getIs_sell_apply_show() {
        return is_sell_apply_show;
    }

    public void setIs_sell_apply_show(String is_sell_apply_show) {
        this.is_sell_apply_show = is_sell_apply_show;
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

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getApply_total() {
        return apply_total;
    }

    public void setApply_total(String apply_total) {
        this.apply_total = apply_total;
    }

    public List<IndexRecommand> getIndex_recommand() {
        return index_recommand;
    }

    public void setIndex_recommand(List<IndexRecommand> index_recommand) {
        this.index_recommand = index_recommand;
    }

    public int getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(int ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public int getApp_activity() {
        return app_activity;
    }

    public void setApp_activity(int app_activity) {
        this.app_activity = app_activity;
    }

    /**
     * header and footer, with headerdomain and footerdomain, are separate from isHeadInfo and
     * isBottomInfo; nothing here links them, so setting one does not change the other, and each
     * domain stays null until its setter runs.
     */
    boolean header;
    boolean footer;


    IndexHeaderDomain headerdomain;
    IndexFooterDomain footerdomain;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public IndexHeaderDomain getHeaderdomain() {
        return headerdomain;
    }

    public void setHeaderdomain(IndexHeaderDomain headerdomain) {
        this.headerdomain = headerdomain;
    }

    public IndexFooterDomain getFooterdomain() {
        return footerdomain;
    }

    public void setFooterdomain(IndexFooterDomain footerdomain) {
        this.footerdomain = footerdomain;
    }


    /**
     * Shows only aid, name, sale count, start and end time and price, so two entries that match on
     * those print the same text.
     */
    @Override
    public String toString() {
        return "GroupBuyList [aid=" + aid + ", aid_name=" + aid_name
                + ", aid_sell_num=" + aid_sell_num + ", aid_start_time="
                + aid_start_time + ", aid_end_time=" + aid_end_time
                + ", min_goods_price=" + min_goods_price + "]";
    }

    /**
     * Named with get rather than is, so bean tools see a property called isShowMarketPrice.
     */
    public boolean getIsShowMarketPrice() {
        return isShowMarketPrice;
    }

    public void setIsShowMarketPrice(boolean showMarketPrice) {
        isShowMarketPrice = showMarketPrice;
    }



    /**
     * A non-static inner class, so each TagList holds a reference to a GroupBuyList and can only
     * be created through one; serializing a TagList also writes that enclosing entry.
     */
    public class TagList implements Serializable {
        private String tag_name;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
