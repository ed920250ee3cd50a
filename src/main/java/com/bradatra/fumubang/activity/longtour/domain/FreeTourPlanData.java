/*
 * Holds one tour plan's bookable parts as plain serializable value objects. The outer object keeps
 * lists of hotels, insurance, scenic tickets, car rentals and other add-ons, plus one flight
 * package, the common dates and a float price add-on; each nested static class carries the fields
 * of one part. Apart from RoomsEntity.onlyHave1RoomOption, every method only stores or returns a
 * field with no check, copy or default, so an unset object field reads as null and an unset number
 * as 0. Every nested class implements Serializable because Java serialization of the outer object
 * throws NotSerializableException on any non-transient field whose object is not serializable. No
 * class declares serialVersionUID, so the JVM derives one from the class shape, and adding,
 * removing or renaming a field makes older serialized instances fail to deserialize.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookable parts of a long-tour plan: hotels, flights, insurance, scenic tickets, car
 * rental and other add-ons, with the common dates add-ons can be used on.
 */
public class FreeTourPlanData implements Serializable {
    /**
     * Null until setPack_hotel_arr is called, because no field in this class is given a starting
     * value; readers must check for null before looping, and an empty list and a missing one are
     * different states.
     */
    private List<PackHotelArrEntity> pack_hotel_arr;//酒店
    /**
     * A single flight package rather than a list, unlike every other part of the plan; it is null
     * when the plan is built without one.
     */
    private PackPlaneArrEntity pack_plane_arr;//机票
    /**
     * Each insurance entry carries its own price as text and this class keeps no count, so any
     * total is worked out outside this class.
     */
    private List<PackInsurArrEntity> pack_insur_arr;//保险
    /**
     * Unlike insurance or car rental, a scenic entry has no single goods_price and is priced per
     * date through its price_data list.
     */
    private List<PackScenicEntity> pack_scenic;//景点门票
    private List<PackTaxiEntity> pack_taxi;//用车
    /**
     * Declared as ArrayList rather than List like the other parts, so its getter and setter expose
     * ArrayList too; widening it to List changes both signatures for every caller.
     */
    private ArrayList<PackOtherArrEntity> pack_other_arr;//其他
    /**
     * Dates are kept as plain strings; nothing here parses them or checks their format, order or
     * uniqueness.
     */
    private List<String> common_date_arr;//可选日期
    /**
     * A primitive float, so it reads 0 rather than null when never set; it is the only number held
     * as a float here, while every item price in the nested classes is a String that callers must
     * parse.
     */
    private float free_price_strategy;//自由行价格策略加价

    /**
     * Returns the stored list itself, not a copy, and the setters keep the caller's list the same
     * way, so changes made through either reference show up in this plan.
     */
    public List<PackHotelArrEntity> getPack_hotel_arr() {
        return pack_hotel_arr;
    }

    public void setPack_hotel_arr(List<PackHotelArrEntity> pack_hotel_arr) {
        this.pack_hotel_arr = pack_hotel_arr;
    }

    public PackPlaneArrEntity getPack_plane_arr() {
        return pack_plane_arr;
    }

    public void setPack_plane_arr(PackPlaneArrEntity pack_plane_arr) {
        this.pack_plane_arr = pack_plane_arr;
    }

    public List<PackInsurArrEntity> getPack_insur_arr() {
        return pack_insur_arr;
    }

    public void setPack_insur_arr(List<PackInsurArrEntity> pack_insur_arr) {
        this.pack_insur_arr = pack_insur_arr;
    }

    public List<PackScenicEntity> getPack_scenic() {
        return pack_scenic;
    }

    public void setPack_scenic(List<PackScenicEntity> pack_scenic) {
        this.pack_scenic = pack_scenic;
    }

    public List<PackTaxiEntity> getPack_taxi() {
        return pack_taxi;
    }

    public void setPack_taxi(List<PackTaxiEntity> pack_taxi) {
        this.pack_taxi = pack_taxi;
    }

    /**
     * Returns the concrete ArrayList held in the field, so callers can use ArrayList-only methods
     * on it without a cast.
     */
    public ArrayList<PackOtherArrEntity> getPack_other_arr() {
        return pack_other_arr;
    }

    public void setPack_other_arr(ArrayList<PackOtherArrEntity> pack_other_arr) {
        this.pack_other_arr = pack_other_arr;
    }

    public List<String> getCommon_date_arr() {
        return common_date_arr;
    }

    public void setCommon_date_arr(List<String> common_date_arr) {
        this.common_date_arr = common_date_arr;
    }

    public float getFree_price_strategy() {
        return free_price_strategy;
    }

    public void setFree_price_strategy(float free_price_strategy) {
        this.free_price_strategy = free_price_strategy;
    }

    /**
     * A hotel of the plan with its bookable rooms.
     */
    public static class PackHotelArrEntity implements Serializable {
        /**
         * Holds only the hotel name; room details live in each RoomsEntity instead.
         */
        private HotelDataEntity hotel_data;
        /**
         * The three dates are plain strings; nothing here parses them or checks that the start
         * comes before either end date, and hotel_end_date_stay is kept apart from hotel_end_date
         * and never compared with it.
         */
        private String hotel_start_date;
        private String hotel_end_date;
        private String hotel_end_date_stay;//实际离店日期
        /**
         * One hotel can offer several rooms, each with its own price and its own allowed range of
         * room counts.
         */
        private List<RoomsEntity> rooms;

        public HotelDataEntity getHotel_data() {
            return hotel_data;
        }

        public void setHotel_data(HotelDataEntity hotel_data) {
            this.hotel_data = hotel_data;
        }

        public String getHotel_start_date() {
            return hotel_start_date;
        }

        public void setHotel_start_date(String hotel_start_date) {
            this.hotel_start_date = hotel_start_date;
        }

        public String getHotel_end_date() {
            return hotel_end_date;
        }

        public void setHotel_end_date(String hotel_end_date) {
            this.hotel_end_date = hotel_end_date;
        }

        public String getHotel_end_date_stay() {
            return hotel_end_date_stay;
        }

        public void setHotel_end_date_stay(String hotel_end_date_stay) {
            this.hotel_end_date_stay = hotel_end_date_stay;
        }

        public List<RoomsEntity> getRooms() {
            return rooms;
        }

        public void setRooms(List<RoomsEntity> rooms) {
            this.rooms = rooms;
        }

        public static class HotelDataEntity implements Serializable {
            private String hotel_name;

            public String getHotel_name() {
                return hotel_name;
            }

            public void setHotel_name(String hotel_name) {
                this.hotel_name = hotel_name;
            }
        }

        /**
         * A bookable room: price per room and the selectable room counts.
         */
        public static class RoomsEntity implements Serializable {
            private RoomDataEntity room_data;
            /**
             * Price text for one room; nothing in this class multiplies it by a room count.
             */
            private String room_price;
            /**
             * The three counts are primitive ints that read 0 when unset; no code here checks that
             * stock_select_good lies between stock_select_min and stock_select_max.
             */
            private int stock_select_min;
            private int stock_select_max;
            private int stock_select_good;//默认房间数

            public RoomDataEntity getRoom_data() {
                return room_data;
            }

            public void setRoom_data(RoomDataEntity room_data) {
                this.room_data = room_data;
            }

            public String getRoom_price() {
                return room_price;
            }

            public void setRoom_price(String room_price) {
                this.room_price = room_price;
            }

            public int getStock_select_min() {
                return stock_select_min;
            }

            public void setStock_select_min(int stock_select_min) {
                this.stock_select_min = stock_select_min;
            }

            public int getStock_select_max() {
                return stock_select_max;
            }

            public void setStock_select_max(int stock_select_max) {
                this.stock_select_max = stock_select_max;
            }

            public int getStock_select_good() {
                return stock_select_good;
            }

            public void setStock_select_good(int stock_select_good) {
                this.stock_select_good = stock_select_good;
            }

            /**
             * True when the room count can't be changed (min and max selectable counts are the same).
             */
            public boolean onlyHave1RoomOption() {
                // Uses >= rather than ==, so it is also true when the minimum exceeds the maximum.
                // For example, min 2 and max 2 gives true, min 3 and max 2 gives true, and min 1
                // and max 3 gives false. A room whose counts were never set has both at 0 and also
                // gives true.
                return stock_select_min >= stock_select_max;
            }

            /**
             * Room facts; resize_bed "1" free extra bed, "2" paid extra bed.
             */
            public static class RoomDataEntity implements Serializable {
                /**
                 * supplier_id, sell_id and product_id appear together here and in the insurance,
                 * scenic, car rental and other add-on entries, so each bookable item except the
                 * flight package carries the same three id fields.
                 */
                private String supplier_id;
                private String sell_id;
                private String product_id;
                private String room_name;
                /**
                 * banner and head_pic_url are image fields kept apart from the images_url list;
                 * none of them is checked or resolved here.
                 */
                private String banner;
                private String head_pic_url;
                private List<String> images_url;
                private String building_area;
                private String floor;
                /**
                 * Held as text, not a number, so any comparison with a traveller count has to
                 * parse it first.
                 */
                private String max_persons;
                /**
                 * wifi_state and smoke_state are raw text codes that this class stores without
                 * interpreting.
                 */
                private String wifi_state;
                private String smoke_state;
                private String resize_bed;
                /**
                 * The extra-bed price, length and width are text fields set independently of
                 * resize_bed; nothing here keeps them consistent with it or parses them.
                 */
                private String resize_price;
                private String resize_bed_length;
                private String resize_bed_width;
                private String note;
                /**
                 * A room may list several bed types, each with its own size text.
                 */
                private List<BedTypesEntity> bed_types;

                public String getSupplier_id() {
                    return supplier_id;
                }

                public void setSupplier_id(String supplier_id) {
                    this.supplier_id = supplier_id;
                }

                public String getSell_id() {
                    return sell_id;
                }

                public void setSell_id(String sell_id) {
                    this.sell_id = sell_id;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public String getRoom_name() {
                    return room_name;
                }

                public void setRoom_name(String room_name) {
                    this.room_name = room_name;
                }

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getHead_pic_url() {
                    return head_pic_url;
                }

                public void setHead_pic_url(String head_pic_url) {
                    this.head_pic_url = head_pic_url;
                }

                public List<String> getImages_url() {
                    return images_url;
                }

                public void setImages_url(List<String> images_url) {
                    this.images_url = images_url;
                }

                public String getBuilding_area() {
                    return building_area;
                }

                public void setBuilding_area(String building_area) {
                    this.building_area = building_area;
                }

                public String getFloor() {
                    return floor;
                }

                public void setFloor(String floor) {
                    this.floor = floor;
                }

                public String getMax_persons() {
                    return max_persons;
                }

                public void setMax_persons(String max_persons) {
                    this.max_persons = max_persons;
                }

                public String getWifi_state() {
                    return wifi_state;
                }

                public void setWifi_state(String wifi_state) {
                    this.wifi_state = wifi_state;
                }

                public String getSmoke_state() {
                    return smoke_state;
                }

                public void setSmoke_state(String smoke_state) {
                    this.smoke_state = smoke_state;
                }

                public String getResize_bed() {
                    return resize_bed;
                }

                public void setResize_bed(String resize_bed) {
                    this.resize_bed = resize_bed;
                }

                public String getResize_price() {
                    return resize_price;
                }

                public void setResize_price(String resize_price) {
                    this.resize_price = resize_price;
                }

                public String getResize_bed_length() {
                    return resize_bed_length;
                }

                public void setResize_bed_length(String resize_bed_length) {
                    this.resize_bed_length = resize_bed_length;
                }

                public String getResize_bed_width() {
                    return resize_bed_width;
                }

                public void setResize_bed_width(String resize_bed_width) {
                    this.resize_bed_width = resize_bed_width;
                }

                public String getNote() {
                    return note;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public List<BedTypesEntity> getBed_types() {
                    return bed_types;
                }

                public void setBed_types(List<BedTypesEntity> bed_types) {
                    this.bed_types = bed_types;
                }

                /**
                 * All three values are text and pass through unparsed.
                 */
                public static class BedTypesEntity implements Serializable {
                    private String type;
                    private String length;
                    private String width;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getLength() {
                        return length;
                    }

                    public void setLength(String length) {
                        this.length = length;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }
        }
    }

    /**
     * Flight package: the highest price of the flight combination.
     */
    public static class PackPlaneArrEntity implements Serializable {
        /**
         * The flight package has only combo_id, without the supplier, sell and product ids that
         * the other add-ons carry.
         */
        private String combo_id;
        /**
         * One price for the whole combination, kept as text like every other item price in this
         * file.
         */
        private String goods_price_max;

        public String getCombo_id() {
            return combo_id;
        }

        public void setCombo_id(String combo_id) {
            this.combo_id = combo_id;
        }

        public String getGoods_price_max() {
            return goods_price_max;
        }

        public void setGoods_price_max(String goods_price_max) {
            this.goods_price_max = goods_price_max;
        }
    }

    /**
     * An insurance product (price per traveller).
     */
    public static class PackInsurArrEntity implements Serializable {
        private String supplier_id;
        private String sell_id;
        private String product_id;
        private String product_name;
        /**
         * Price text for one insurance product; the class holds no quantity, so any multiplication
         * happens outside it.
         */
        private String goods_price;

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getSell_id() {
            return sell_id;
        }

        public void setSell_id(String sell_id) {
            this.sell_id = sell_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }
    }

    /**
     * A scenic ticket with its price per date.
     */
    public static class PackScenicEntity implements Serializable {
        /**
         * Product identity lives in the nested ScenicDataEntity rather than on this class, so
         * scenic entries are read one level deeper than insurance or car rental entries.
         */
        private ScenicDataEntity data;
        /**
         * One entry per date, but nothing here keeps the dates unique or ties them to
         * common_date_arr, so a lookup for a date may find none or several.
         */
        private List<PriceDataEntity> price_data;

        public ScenicDataEntity getData() {
            return data;
        }

        public void setData(ScenicDataEntity data) {
            this.data = data;
        }

        public List<PriceDataEntity> getPrice_data() {
            return price_data;
        }

        public void setPrice_data(List<PriceDataEntity> price_data) {
            this.price_data = price_data;
        }

        public static class ScenicDataEntity implements Serializable {
            private String supplier_id;
            private String sell_id;
            private String product_id;
            private String product_name;

            public String getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public String getSell_id() {
                return sell_id;
            }

            public void setSell_id(String sell_id) {
                this.sell_id = sell_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }
        }

        public static class PriceDataEntity implements Serializable {
            /**
             * Date as text; matching it against another date with string equality only works when
             * both sides use the same format.
             */
            private String date;
            private String goods_price;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }
        }
    }

    /**
     * A car rental product; price_units is its unit text.
     */
    public static class PackTaxiEntity implements Serializable {
        private String supplier_id;
        private String sell_id;
        private String product_id;
        private String product_name;
        /**
         * goods_price and price_units are separate text fields, so a displayed price has to join
         * them outside this class.
         */
        private String goods_price;
        private String price_units;

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getSell_id() {
            return sell_id;
        }

        public void setSell_id(String sell_id) {
            this.sell_id = sell_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getPrice_units() {
            return price_units;
        }

        public void setPrice_units(String price_units) {
            this.price_units = price_units;
        }
    }

    /**
     * Another add-on; buy_limit "1" means it is bought by a checkbox, not a count.
     */
    public static class PackOtherArrEntity implements Serializable {
        private String supplier_id;
        private String sell_id;
        private String product_id;
        private String product_name;
        private String goods_price;
        /**
         * Pricing rule text carried as is; it is not applied anywhere in this class.
         */
        private String price_rules;
        /**
         * Kept as text, so code that checks it must compare strings; the string "1" does not equal
         * an int 1.
         */
        private String buy_limit;

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getSell_id() {
            return sell_id;
        }

        public void setSell_id(String sell_id) {
            this.sell_id = sell_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getPrice_rules() {
            return price_rules;
        }

        public void setPrice_rules(String price_rules) {
            this.price_rules = price_rules;
        }

        public String getBuy_limit() {
            return buy_limit;
        }

        public void setBuy_limit(String buy_limit) {
            this.buy_limit = buy_limit;
        }
    }
}
