/*
 * Holds the full detail of one tour product as received, with nearly every value, prices and flags
 * included, kept as a String that callers parse themselves. The class and every nested entity
 * implement Serializable, so the whole tree can be written by Java serialization as long as the
 * list objects in it are serializable implementations. Nested static classes model the list
 * entries: dated prices, flight legs, hotels, the day schedule, trip notes, feature pieces,
 * booking and cost notes, and the contract line. Only canNotSell and queryNotSellInfo compute
 * anything, and both read sell_stat and sell_stat_name to decide and label the buy button.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a free tour (travel_type "51") or group tour ("50") product.
 */
public class FreeTourData implements Serializable {
    /**
     * Every field starts as null and stays null when the source leaves it out, so readers check
     * before use. The getters return the stored reference, and the setters store the given one
     * without copying.
     */
    private String package_id;
    private String title;
    private String sub_title;
    /**
     * Kept in the order given; the list may be null or empty, and nothing here checks either case.
     */
    private List<String> banner;
    private String travel_type;
    /**
     * travel_days, sell_min_price and sell_num are numbers carried as text, so a caller that
     * parses them must handle null or non-numeric values itself.
     */
    private String travel_days;
    private String sell_min_price;
    private String sell_num;
    /**
     * A blank value does not make the product unsellable: canNotSell reports true only for a
     * non-blank value other than "1".
     */
    private String sell_stat;//"1" 可售
    private String sell_stat_name;//不可售原因
    /**
     * is_like and is_fclub are text flags; nothing here turns them into booleans.
     */
    private String is_like;
    private String is_fclub;
    private String question_num;
    private String recommend_desc;
    /**
     * share_url and share_trip_url are separate addresses, and neither is checked for format here.
     */
    private String share_url;
    private String share_trip_url;
    private String trip_img;
    /**
     * has_visa is a text flag rather than a boolean, so its meaning rests on the string a caller
     * compares it to.
     */
    private String has_visa;
    /**
     * Kept independently of has_visa; nothing here checks that one is set when the other is.
     */
    private String visa_intro_url;
    private String date_tip;
    /**
     * Typed as ArrayList, like trip_desc, so the getter hands out a concrete serializable list
     * with one entry per departure date.
     */
    private ArrayList<DatePriceStockEntity> date_price_stock;//团期价格库存
    /**
     * traffic_info_tip is plain text kept beside traffic_info and is not derived from it.
     */
    private String traffic_info_tip;
    /**
     * The outer list has one entry per flight plan, and each inner list holds the flight legs of
     * that plan; for example, get(1).get(0) is the first leg of the second plan.
     */
    private List<List<TrafficInfoEntity>> traffic_info;//往返航班方案
    private List<HotelInfoEntity> hotel_info;
    /**
     * A single object rather than a list; its trip_schedule_list holds the per-day titles.
     */
    private JourneyEntity journey;
    private ArrayList<TripDescEntity> trip_desc;
    /**
     * Two levels: each inner list is one group of SpecialEntity pieces, kept in the order
     * received.
     */
    private List<List<SpecialEntity>> special;//产品特色
    /**
     * buy_add_notes and money_add_notes use two classes of identical shape, each holding a title
     * and an HTML desc.
     */
    private List<BuyAddNotesEntity> buy_add_notes;//预订须知
    private List<MoneyAddNotesEntity> money_add_notes;//费用说明
    private LineTicketEntity line_ticket;//线路合同
    /**
     * support_passport_info and the two child age tips are display text only; no rule here reads
     * them.
     */
    private String support_passport_info;
    private String child_age_tips;
    private String child_age_tips_info;
    /**
     * age_min and age_max are text bounds; nothing here parses them or checks that the minimum is
     * not above the maximum.
     */
    private String age_min;
    private String age_max;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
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

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public String getTravel_days() {
        return travel_days;
    }

    public void setTravel_days(String travel_days) {
        this.travel_days = travel_days;
    }

    public String getSell_min_price() {
        return sell_min_price;
    }

    public void setSell_min_price(String sell_min_price) {
        this.sell_min_price = sell_min_price;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getSell_stat() {
        return sell_stat;
    }

    public void setSell_stat(String sell_stat) {
        this.sell_stat = sell_stat;
    }

    public String getSell_stat_name() {
        return sell_stat_name;
    }

    public void setSell_stat_name(String sell_stat_name) {
        this.sell_stat_name = sell_stat_name;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIs_fclub() {
        return is_fclub;
    }

    public void setIs_fclub(String is_fclub) {
        this.is_fclub = is_fclub;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_trip_url() {
        return share_trip_url;
    }

    public void setShare_trip_url(String share_trip_url) {
        this.share_trip_url = share_trip_url;
    }

    public String getTrip_img() {
        return trip_img;
    }

    public void setTrip_img(String trip_img) {
        this.trip_img = trip_img;
    }

    public String getHas_visa() {
        return has_visa;
    }

    public void setHas_visa(String has_visa) {
        this.has_visa = has_visa;
    }

    public String getVisa_intro_url() {
        return visa_intro_url;
    }

    public void setVisa_intro_url(String visa_intro_url) {
        this.visa_intro_url = visa_intro_url;
    }

    public String getDate_tip() {
        return date_tip;
    }

    public void setDate_tip(String date_tip) {
        this.date_tip = date_tip;
    }

    /**
     * Returns the stored list itself, so adding or removing dates through it changes this object.
     */
    public ArrayList<DatePriceStockEntity> getDate_price_stock() {
        return date_price_stock;
    }

    public void setDate_price_stock(ArrayList<DatePriceStockEntity> date_price_stock) {
        this.date_price_stock = date_price_stock;
    }

    public String getTraffic_info_tip() {
        return traffic_info_tip;
    }

    public void setTraffic_info_tip(String traffic_info_tip) {
        this.traffic_info_tip = traffic_info_tip;
    }

    /**
     * The nested lists are also returned as stored, so a change to an inner list shows up here.
     */
    public List<List<TrafficInfoEntity>> getTraffic_info() {
        return traffic_info;
    }

    public void setTraffic_info(List<List<TrafficInfoEntity>> traffic_info) {
        this.traffic_info = traffic_info;
    }

    public List<HotelInfoEntity> getHotel_info() {
        return hotel_info;
    }

    public void setHotel_info(List<HotelInfoEntity> hotel_info) {
        this.hotel_info = hotel_info;
    }

    public JourneyEntity getJourney() {
        return journey;
    }

    public void setJourney(JourneyEntity journey) {
        this.journey = journey;
    }

    public ArrayList<TripDescEntity> getTrip_desc() {
        return trip_desc;
    }

    /**
     * Stores the given list as is, so a later change to that list by the caller also changes this
     * object.
     */
    public void setTrip_desc(ArrayList<TripDescEntity> trip_desc) {
        this.trip_desc = trip_desc;
    }

    public List<List<SpecialEntity>> getSpecial() {
        return special;
    }

    public void setSpecial(List<List<SpecialEntity>> special) {
        this.special = special;
    }

    public List<BuyAddNotesEntity> getBuy_add_notes() {
        return buy_add_notes;
    }

    public void setBuy_add_notes(List<BuyAddNotesEntity> buy_add_notes) {
        this.buy_add_notes = buy_add_notes;
    }

    public List<MoneyAddNotesEntity> getMoney_add_notes() {
        return money_add_notes;
    }

    public void setMoney_add_notes(List<MoneyAddNotesEntity> money_add_notes) {
        this.money_add_notes = money_add_notes;
    }

    public LineTicketEntity getLine_ticket() {
        return line_ticket;
    }

    /**
     * Passing null clears the contract; nothing here supplies a default.
     */
    public void setLine_ticket(LineTicketEntity line_ticket) {
        this.line_ticket = line_ticket;
    }

    public String getSupport_passport_info() {
        return support_passport_info;
    }

    public void setSupport_passport_info(String support_passport_info) {
        this.support_passport_info = support_passport_info;
    }

    public String getChild_age_tips() {
        return child_age_tips;
    }

    public void setChild_age_tips(String child_age_tips) {
        this.child_age_tips = child_age_tips;
    }

    public String getChild_age_tips_info() {
        return child_age_tips_info;
    }

    public void setChild_age_tips_info(String child_age_tips_info) {
        this.child_age_tips_info = child_age_tips_info;
    }

    public String getAge_min() {
        return age_min;
    }

    public void setAge_min(String age_min) {
        this.age_min = age_min;
    }

    public String getAge_max() {
        return age_max;
    }

    public void setAge_max(String age_max) {
        this.age_max = age_max;
    }

    /**
     * A product is not for sale when sell_stat is given and is not "1".
     */
    public boolean canNotSell() {
        // With sell_stat "0", both tests pass and the product is not for sale. With "1", the
        // second test fails, and a value that isnotblank rejects fails the first, so both of those
        // count as sellable.
        return StringUtil.isnotblank(sell_stat) && !"1".equals(sell_stat);
    }

    /**
     * Text for the buy button of a product that is not for sale.
     */
    public String queryNotSellInfo() {
        // When isnotblank rejects sell_stat_name, the fixed label 暂不可售 is returned; otherwise the
        // given reason is returned as is. It does not look at sell_stat, so it returns a label
        // even for a product that is for sale.
        return StringUtil.isnotblank(sell_stat_name) ? sell_stat_name : "暂不可售";
    }

    /**
     * A departure date with its lowest price and the adult / child prices.
     */
    public static class DatePriceStockEntity implements Serializable {
        /**
         * Date text as given; nothing here parses or sorts it, so the list order is the order
         * received.
         */
        private String date;
        /**
         * price and stock are text, and price_group may be null when the source omits it, so
         * callers check it before reading the adult or child price.
         */
        private String price;
        private String stock;
        private PriceGroupEntity price_group;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public PriceGroupEntity getPrice_group() {
            return price_group;
        }

        public void setPrice_group(PriceGroupEntity price_group) {
            this.price_group = price_group;
        }

        /**
         * Per-date prices for each traveller kind, all as text; no sum or comparison happens here.
         */
        public static class PriceGroupEntity implements Serializable {
            private String goods_price_adult;
            private String goods_price_child;
            private String goods_price_differ;//单房差
            private String goods_price_min;//起价

            public String getGoods_price_adult() {
                return goods_price_adult;
            }

            public void setGoods_price_adult(String goods_price_adult) {
                this.goods_price_adult = goods_price_adult;
            }

            public String getGoods_price_child() {
                return goods_price_child;
            }

            public void setGoods_price_child(String goods_price_child) {
                this.goods_price_child = goods_price_child;
            }

            public String getGoods_price_differ() {
                return goods_price_differ;
            }

            public void setGoods_price_differ(String goods_price_differ) {
                this.goods_price_differ = goods_price_differ;
            }

            public String getGoods_price_min() {
                return goods_price_min;
            }

            public void setGoods_price_min(String goods_price_min) {
                this.goods_price_min = goods_price_min;
            }
        }
    }

    /**
     * One flight of a traffic plan.
     */
    public static class TrafficInfoEntity implements Serializable {
        private String round_trip_status_name;//去程/返程
        private String start_city_name;
        private String end_city_name;
        private String start_airport;
        private String end_airport;
        /**
         * start_time and end_time are text. When end_day is non-zero, the arrival falls that many
         * days after the departure day; for example, a flight leaving at 23:30 and landing at
         * 06:10 has end_day "1".
         */
        private String start_time;
        private String end_time;
        private String end_day;//到达时跨的天数
        private String company_short_name;
        private String plane_no;
        /**
         * The flight length comes split into two text fields, for example "2" and "35" for two
         * hours thirty-five minutes; joining them is left to the caller.
         */
        private String duration_hours;
        private String duration_minute;
        private String classes_name;//舱位

        public String getRound_trip_status_name() {
            return round_trip_status_name;
        }

        public void setRound_trip_status_name(String round_trip_status_name) {
            this.round_trip_status_name = round_trip_status_name;
        }

        public String getStart_city_name() {
            return start_city_name;
        }

        public void setStart_city_name(String start_city_name) {
            this.start_city_name = start_city_name;
        }

        public String getEnd_city_name() {
            return end_city_name;
        }

        public void setEnd_city_name(String end_city_name) {
            this.end_city_name = end_city_name;
        }

        public String getStart_airport() {
            return start_airport;
        }

        public void setStart_airport(String start_airport) {
            this.start_airport = start_airport;
        }

        public String getEnd_airport() {
            return end_airport;
        }

        public void setEnd_airport(String end_airport) {
            this.end_airport = end_airport;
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

        public String getEnd_day() {
            return end_day;
        }

        public void setEnd_day(String end_day) {
            this.end_day = end_day;
        }

        public String getCompany_short_name() {
            return company_short_name;
        }

        public void setCompany_short_name(String company_short_name) {
            this.company_short_name = company_short_name;
        }

        public String getPlane_no() {
            return plane_no;
        }

        public void setPlane_no(String plane_no) {
            this.plane_no = plane_no;
        }

        public String getDuration_hours() {
            return duration_hours;
        }

        public void setDuration_hours(String duration_hours) {
            this.duration_hours = duration_hours;
        }

        public String getDuration_minute() {
            return duration_minute;
        }

        public void setDuration_minute(String duration_minute) {
            this.duration_minute = duration_minute;
        }

        public String getClasses_name() {
            return classes_name;
        }

        public void setClasses_name(String classes_name) {
            this.classes_name = classes_name;
        }
    }

    /**
     * One hotel entry: name, banner image, province, city and address, plus days_of_trip and
     * schedule_h5_url, all kept as text.
     */
    public static class HotelInfoEntity implements Serializable {
        private String hotel_name;
        private String hotel_banner;
        /**
         * province_name and city_name are separate from address, so a full location string has to
         * be joined by the caller.
         */
        private String province_name;
        private String city_name;
        private String address;
        private String days_of_trip;
        private String schedule_h5_url;

        public String getHotel_name() {
            return hotel_name;
        }

        public void setHotel_name(String hotel_name) {
            this.hotel_name = hotel_name;
        }

        public String getHotel_banner() {
            return hotel_banner;
        }

        public void setHotel_banner(String hotel_banner) {
            this.hotel_banner = hotel_banner;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDays_of_trip() {
            return days_of_trip;
        }

        public void setDays_of_trip(String days_of_trip) {
            this.days_of_trip = days_of_trip;
        }

        public String getSchedule_h5_url() {
            return schedule_h5_url;
        }

        public void setSchedule_h5_url(String schedule_h5_url) {
            this.schedule_h5_url = schedule_h5_url;
        }
    }

    /**
     * Wraps the day list in one object, so an absent journey and an empty list are two different
     * cases for readers.
     */
    public static class JourneyEntity implements Serializable {
        private List<TripScheduleListEntity> trip_schedule_list;

        public List<TripScheduleListEntity> getTrip_schedule_list() {
            return trip_schedule_list;
        }

        public void setTrip_schedule_list(List<TripScheduleListEntity> trip_schedule_list) {
            this.trip_schedule_list = trip_schedule_list;
        }

        /**
         * One day of the itinerary: day_of_trip as text and its title.
         */
        public static class TripScheduleListEntity implements Serializable {
            private String day_of_trip;
            private String title;

            public String getDay_of_trip() {
                return day_of_trip;
            }

            public void setDay_of_trip(String day_of_trip) {
                this.day_of_trip = day_of_trip;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * One entry of trip_desc, with event_type_name, title and desc, all as text and kept in list
     * order.
     */
    public static class TripDescEntity implements Serializable {
        private String event_type_name;
        private String title;
        private String desc;

        public String getEvent_type_name() {
            return event_type_name;
        }

        public void setEvent_type_name(String event_type_name) {
            this.event_type_name = event_type_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * A piece of the product features: type "title" or text, value its content.
     */
    public static class SpecialEntity implements Serializable {
        /**
         * type is compared as a plain string; both fields are text and may be null.
         */
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class BuyAddNotesEntity implements Serializable {
        private String title;
        /**
         * desc holds HTML markup, so it needs an HTML-capable view or parsing before display
         * rather than a plain text setter.
         */
        private String desc;//html

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class MoneyAddNotesEntity implements Serializable {
        private String title;
        /**
         * Same shape as BuyAddNotesEntity: a title and an HTML desc for each cost note.
         */
        private String desc;//html

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * The travel contract shown before ordering: contractNameLeft + contractName + contractNameRight
     * is the agreement line, contractName links to contractUrl.
     */
    public static class LineTicketEntity implements Serializable {
        /**
         * In Java string concatenation a null part prints as "null", which matters when the three
         * name parts are joined into one line.
         */
        private String contractNameLeft;
        private String contractName;
        private String contractNameRight;
        /**
         * contractIntro is kept apart from the three name parts and is not part of the agreement
         * line.
         */
        private String contractIntro;
        /**
         * The address opened from contractName; kept as text and not validated here.
         */
        private String contractUrl;

        public String getContractNameLeft() {
            return contractNameLeft;
        }

        public void setContractNameLeft(String contractNameLeft) {
            this.contractNameLeft = contractNameLeft;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getContractNameRight() {
            return contractNameRight;
        }

        public void setContractNameRight(String contractNameRight) {
            this.contractNameRight = contractNameRight;
        }

        public String getContractIntro() {
            return contractIntro;
        }

        public void setContractIntro(String contractIntro) {
            this.contractIntro = contractIntro;
        }

        public String getContractUrl() {
            return contractUrl;
        }

        public void setContractUrl(String contractUrl) {
            this.contractUrl = contractUrl;
        }
    }
}
