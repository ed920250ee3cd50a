/*
 * Models a trip schedule as three nested levels. A typed group holds a list of per-day entries,
 * each day holds a list of direction and schedule pairs, and each pair wraps one schedule record.
 * Every level is a plain bean of strings, lists and Object fields with setters and getters and no
 * logic. Callers walk the tree through chained getters and must expect a null at any step that was
 * never set. All four classes implement Serializable, so a whole tree can be written and read as
 * one object graph, as long as every value placed in it is serializable too.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and a tree serialized before such a change then fails to
 * deserialize with an InvalidClassException.
 */
public class TripScheduleList implements Serializable {

    /**
     * type_name : 一日游
     */

    private String type_name;
    /**
     * The field is declared only as List, so serialization works only if the list instance a
     * setter receives is itself serializable. A list implementation that is not serializable makes
     * writing the tree throw NotSerializableException.
     */
    private List<TripScheduleListEntity> trip_schedule_list;

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Setters store the reference they are given without copying it, so later changes to a
     * passed-in list show through the getter.
     */
    public void setTrip_schedule_list(List<TripScheduleListEntity> trip_schedule_list) {
        this.trip_schedule_list = trip_schedule_list;
    }

    public String getType_name() {
        return type_name;
    }

    /**
     * Returns the stored list itself, which may be null. Callers that iterate it should check for
     * null, and any change they make to it alters this object.
     */
    public List<TripScheduleListEntity> getTrip_schedule_list() {
        return trip_schedule_list;
    }

    /**
     * One day of a trip: descriptive strings from the source record, the ordered list of schedule
     * items for that day, and a URL field that is not in the sample above. Because the class is
     * static nested, it holds no reference to the outer TripScheduleList and can be created and
     * serialized on its own.
     */
    public static class TripScheduleListEntity implements Serializable {
        /**
         * trip_id : 9
         * package_id : 683
         * day_of_trip : 1
         * title : 新锦盈船舶-中国联通自建8天连卖1
         * create_uid : 1
         * admin_uid : 1
         * ctime : 1509448426
         * uptime : 0
         * is_delete : 0
         */

        private String trip_id;
        private String package_id;
        /**
         * day_of_trip stays a string, so sorting days by it is textual: "10" sorts before "2"
         * unless a caller converts the value to a number first.
         */
        private String day_of_trip;
        private String title;
        private String create_uid;
        private String admin_uid;
        /**
         * ctime and uptime are kept as the raw strings; nothing here converts them to times or
         * compares them.
         */
        private String ctime;
        private String uptime;
        /**
         * This class keeps the entry whatever is_delete holds, so any filtering on that value must
         * happen in callers.
         */
        private String is_delete;
        /**
         * Holds this day's items in list order. The nesting runs from day to ScheduleDataEntity to
         * ScheduleEntity, so reaching a title takes
         * getSchedule_data().get(i).getSchedule().getTitle(), and any step can return null.
         */
        private List<ScheduleDataEntity> schedule_data;

        /**
         * The getter and setter come before the field they use; Java resolves the field regardless
         * of declaration order.
         */
        public String getSchedule_data_url() {
            return schedule_data_url;
        }

        public void setSchedule_data_url(String schedule_data_url) {
            this.schedule_data_url = schedule_data_url;
        }

        /**
         * This field is not listed in the sample above, and it stays null unless a caller sets it.
         */
        private String schedule_data_url;

        public void setTrip_id(String trip_id) {
            this.trip_id = trip_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public void setDay_of_trip(String day_of_trip) {
            this.day_of_trip = day_of_trip;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreate_uid(String create_uid) {
            this.create_uid = create_uid;
        }

        public void setAdmin_uid(String admin_uid) {
            this.admin_uid = admin_uid;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setSchedule_data(List<ScheduleDataEntity> schedule_data) {
            this.schedule_data = schedule_data;
        }

        public String getTrip_id() {
            return trip_id;
        }

        public String getPackage_id() {
            return package_id;
        }

        public String getDay_of_trip() {
            return day_of_trip;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_uid() {
            return create_uid;
        }

        public String getAdmin_uid() {
            return admin_uid;
        }

        public String getCtime() {
            return ctime;
        }

        public String getUptime() {
            return uptime;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public List<ScheduleDataEntity> getSchedule_data() {
            return schedule_data;
        }

        /**
         * One entry in a day's schedule: a direction string paired with the schedule record it
         * goes with. The two fields are set independently, so a direction can be present while the
         * schedule is null.
         */
        public static class ScheduleDataEntity implements Serializable {
            /**
             * direction : a
             * schedule : {"info_id":"34","trip_id":"9","event_type":"1","event_type_name":"时间","traffic_type":"0","diet_type":"0","product_id":"0","title":"香港","address":"香港","time_cost":"","timeline":"09\/00-09\/59","travel_tips":null,"detail_info":null,"advice_desc":null,"traffic_info":null,"fee_info":null,"images":"","extend_info":null,"create_uid":"1","admin_uid":"1","ctime":"1509448455","uptime":"1509448455","is_delete":"0","vehicles_name":null}
             */

            private String direction;
            /**
             * Holds the nested record as an object, which matches the sample, where schedule
             * appears as an embedded JSON object rather than a string.
             */
            private ScheduleEntity schedule;

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public void setSchedule(ScheduleEntity schedule) {
                this.schedule = schedule;
            }

            public String getDirection() {
                return direction;
            }

            public ScheduleEntity getSchedule() {
                return schedule;
            }

            /**
             * The full record for one schedule item. Most values are strings, including numeric
             * ids and type codes, so compare them as text, for example
             * "1".equals(getEvent_type()). Using == would compare object identity instead.
             */
            public static class ScheduleEntity implements Serializable {
                /**
                 * info_id : 34
                 * trip_id : 9
                 * event_type : 1
                 * event_type_name : 时间
                 * traffic_type : 0
                 * diet_type : 0
                 * product_id : 0
                 * title : 香港
                 * address : 香港
                 * time_cost :
                 * timeline : 09/00-09/59
                 * travel_tips : null
                 * detail_info : null
                 * advice_desc : null
                 * traffic_info : null
                 * fee_info : null
                 * images :
                 * extend_info : null
                 * create_uid : 1
                 * admin_uid : 1
                 * ctime : 1509448455
                 * uptime : 1509448455
                 * is_delete : 0
                 * vehicles_name : null
                 */

                private String info_id;
                private String trip_id;
                private String event_type;
                private String event_type_name;
                private String traffic_type;
                private String diet_type;
                private String product_id;
                private String title;
                private String address;
                private String time_cost;
                /**
                 * Kept as one unparsed string; any splitting or time parsing is left to callers.
                 */
                private String timeline;
                /**
                 * Fields that were null in the sample are typed Object, so whatever a setter
                 * receives is stored untyped. Callers must cast the value before use, and
                 * serializing the tree fails if the runtime value is not Serializable.
                 */
                private Object travel_tips;
                private Object detail_info;
                private Object advice_desc;
                private Object traffic_info;
                private Object fee_info;
                /**
                 * images is a single string, not a list. It can be empty, as in the sample, or
                 * null when unset, so callers checking for images need to test both cases.
                 */
                private String images;
                private Object extend_info;
                private String create_uid;
                private String admin_uid;
                private String ctime;
                private String uptime;
                private String is_delete;
                private Object vehicles_name;
                /**
                 * schedule_h5_url and trip_set are not in the sample above and stay null unless
                 * they are set.
                 */
                private String schedule_h5_url;
                private String trip_set;
                public String getTrip_set() {
                    return trip_set;
                }

                public void setTrip_set(String trip_set) {
                    this.trip_set = trip_set;
                }
                public String getSchedule_h5_url() {
                    return schedule_h5_url;
                }

                public void setSchedule_h5_url(String schedule_h5_url) {
                    this.schedule_h5_url = schedule_h5_url;
                }

                public void setInfo_id(String info_id) {
                    this.info_id = info_id;
                }

                public void setTrip_id(String trip_id) {
                    this.trip_id = trip_id;
                }

                public void setEvent_type(String event_type) {
                    this.event_type = event_type;
                }

                public void setEvent_type_name(String event_type_name) {
                    this.event_type_name = event_type_name;
                }

                public void setTraffic_type(String traffic_type) {
                    this.traffic_type = traffic_type;
                }

                public void setDiet_type(String diet_type) {
                    this.diet_type = diet_type;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setTime_cost(String time_cost) {
                    this.time_cost = time_cost;
                }

                public void setTimeline(String timeline) {
                    this.timeline = timeline;
                }

                public void setTravel_tips(Object travel_tips) {
                    this.travel_tips = travel_tips;
                }

                public void setDetail_info(Object detail_info) {
                    this.detail_info = detail_info;
                }

                public void setAdvice_desc(Object advice_desc) {
                    this.advice_desc = advice_desc;
                }

                public void setTraffic_info(Object traffic_info) {
                    this.traffic_info = traffic_info;
                }

                public void setFee_info(Object fee_info) {
                    this.fee_info = fee_info;
                }

                public void setImages(String images) {
                    this.images = images;
                }

                public void setExtend_info(Object extend_info) {
                    this.extend_info = extend_info;
                }

                public void setCreate_uid(String create_uid) {
                    this.create_uid = create_uid;
                }

                public void setAdmin_uid(String admin_uid) {
                    this.admin_uid = admin_uid;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public void setUptime(String uptime) {
                    this.uptime = uptime;
                }

                public void setIs_delete(String is_delete) {
                    this.is_delete = is_delete;
                }

                public void setVehicles_name(Object vehicles_name) {
                    this.vehicles_name = vehicles_name;
                }

                public String getInfo_id() {
                    return info_id;
                }

                public String getTrip_id() {
                    return trip_id;
                }

                public String getEvent_type() {
                    return event_type;
                }

                public String getEvent_type_name() {
                    return event_type_name;
                }

                public String getTraffic_type() {
                    return traffic_type;
                }

                public String getDiet_type() {
                    return diet_type;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getAddress() {
                    return address;
                }

                public String getTime_cost() {
                    return time_cost;
                }

                public String getTimeline() {
                    return timeline;
                }

                /**
                 * Returns the value untyped, exactly as stored. Use an instanceof check before
                 * casting, because the declared type guarantees nothing.
                 */
                public Object getTravel_tips() {
                    return travel_tips;
                }

                public Object getDetail_info() {
                    return detail_info;
                }

                public Object getAdvice_desc() {
                    return advice_desc;
                }

                public Object getTraffic_info() {
                    return traffic_info;
                }

                public Object getFee_info() {
                    return fee_info;
                }

                public String getImages() {
                    return images;
                }

                public Object getExtend_info() {
                    return extend_info;
                }

                public String getCreate_uid() {
                    return create_uid;
                }

                public String getAdmin_uid() {
                    return admin_uid;
                }

                public String getCtime() {
                    return ctime;
                }

                public String getUptime() {
                    return uptime;
                }

                public String getIs_delete() {
                    return is_delete;
                }

                public Object getVehicles_name() {
                    return vehicles_name;
                }
            }
        }
    }
}
