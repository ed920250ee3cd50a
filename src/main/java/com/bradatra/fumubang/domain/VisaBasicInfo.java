/*
 * Holds a visa order's basic information as a tree of plain mutable objects. The outer class
 * carries status, error code and error message strings beside one BaseDataBean. That payload holds
 * an address, a list of key/value description pairs, a process string, one visa record and a list
 * of material groups, and each group holds its own list of material items. Every class has only
 * the implicit no-argument constructor and public getter/setter pairs; nothing is validated or
 * computed, and every reference field stays null until its setter is called. The nested classes
 * are static, so each can be built on its own, and VisaDetailSecond reuses the address, record and
 * description-pair classes.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;
import java.util.List;

public class VisaBasicInfo {

    /**
     * The single payload object; it stays null until set, so code reading nested data must check
     * it before calling its getters.
     */
    private BaseDataBean base_data;
    /**
     * error_code, error_msg and status are kept as raw strings with no parsing or checking here,
     * so any meaning of their values lies in the code that reads them.
     */
    private String error_code;
    private String error_msg;
    private String status;

    /**
     * Returns the stored reference itself, so changes made to the returned object show up in this
     * one.
     */
    public BaseDataBean getBase_data() {
        return base_data;
    }

    public void setBase_data(BaseDataBean base_data) {
        this.base_data = base_data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Payload of one order. describle is declared as the concrete ArrayList, while visa_stuff uses
     * the List interface. Its setter therefore accepts only an ArrayList or a subclass, and a
     * plain List from elsewhere must be wrapped first, e.g. new ArrayList<>(list).
     */
    public static class BaseDataBean {

        private AddressBean address;
        private ArrayList<DescribleBean> describle;
        private String process;
        private VisaRecordBean visa_record;
        private List<VisaStuffBean> visa_stuff;

        /**
         * Hands back the same list object, not a copy, or null if the setter was never called.
         */
        public ArrayList<DescribleBean> getDescrible() {
            return describle;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list are visible through
         * this bean.
         */
        public void setDescrible(ArrayList<DescribleBean> describle) {
            this.describle = describle;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public VisaRecordBean getVisa_record() {
            return visa_record;
        }

        public void setVisa_record(VisaRecordBean visa_record) {
            this.visa_record = visa_record;
        }

        public List<VisaStuffBean> getVisa_stuff() {
            return visa_stuff;
        }

        public void setVisa_stuff(List<VisaStuffBean> visa_stuff) {
            this.visa_stuff = visa_stuff;
        }

        /**
         * Recipient and contact data for the order. VisaDetailSecond uses this same class for its
         * address, so adding, removing or renaming a field here changes both payloads.
         */
        public static class AddressBean {
            private String ac_id;
            private String address;
            /**
             * A String rather than a boolean, so a check on it has to compare text, and an unset
             * value reads as null rather than as any text.
             */
            private String is_need_visa;
            private String mobile;
            private String receiver;

            public String getIs_need_visa() {
                return is_need_visa;
            }

            public void setIs_need_visa(String is_need_visa) {
                this.is_need_visa = is_need_visa;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getAc_id() {
                return ac_id;
            }

            public void setAc_id(String ac_id) {
                this.ac_id = ac_id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One key/value text pair. BaseDataBean keeps a list of these and VisaDetailSecond holds
         * the same type in its own list, so the pairs stay in whatever order that list was given.
         */
        public static class DescribleBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Summary of one visa order: ids, title, status codes and time values, all held as Strings
         * except visa_total. Any numeric or date handling must parse them where they are used.
         * VisaDetailSecond uses this class for its record too. VisaListData1.VisaDataBean repeats
         * most of these field names in a separate class, so a field added here is not added there.
         */
        public static class VisaRecordBean {
            private String total_day;
            private String ap_id;
            private String vic_id;
            private String vio_id;
            private String title;
            private String order_sn;
            private String confirm_status;
            private String visa_status;
            private String refund_status;
            private String visa_type;
            /**
             * This status belongs to the record and is independent of the status string on the
             * outer VisaBasicInfo; setting one never updates the other.
             */
            private String status;
            private String market_uid;
            private String ticket_ids;
            private String play_time;
            private String last_day;
            private String last_time;
            private String country_id;
            private String ctime;
            private String country_name;
            /**
             * Stored beside visa_status with no link between them, so a setter call on one leaves
             * the other unchanged and the two can disagree.
             */
            private String visa_status_name;
            private String banner;

            public String getVisa_status_name() {
                return visa_status_name;
            }

            public void setVisa_status_name(String visa_status_name) {
                this.visa_status_name = visa_status_name;
            }

            public String getTotal_day() {
                return total_day;
            }

            public void setTotal_day(String total_day) {
                this.total_day = total_day;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getAp_id() {
                return ap_id;
            }

            public void setAp_id(String ap_id) {
                this.ap_id = ap_id;
            }

            public String getConfirm_status() {
                return confirm_status;
            }

            public void setConfirm_status(String confirm_status) {
                this.confirm_status = confirm_status;
            }

            public String getCountry_id() {
                return country_id;
            }

            public void setCountry_id(String country_id) {
                this.country_id = country_id;
            }

            public String getCountry_name() {
                return country_name;
            }

            public void setCountry_name(String country_name) {
                this.country_name = country_name;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getLast_day() {
                return last_day;
            }

            public void setLast_day(String last_day) {
                this.last_day = last_day;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public String getMarket_uid() {
                return market_uid;
            }

            public void setMarket_uid(String market_uid) {
                this.market_uid = market_uid;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getPlay_time() {
                return play_time;
            }

            public void setPlay_time(String play_time) {
                this.play_time = play_time;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(String refund_status) {
                this.refund_status = refund_status;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTicket_ids() {
                return ticket_ids;
            }

            public void setTicket_ids(String ticket_ids) {
                this.ticket_ids = ticket_ids;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVic_id() {
                return vic_id;
            }

            public void setVic_id(String vic_id) {
                this.vic_id = vic_id;
            }

            public String getVio_id() {
                return vio_id;
            }

            public void setVio_id(String vio_id) {
                this.vio_id = vio_id;
            }

            public String getVisa_status() {
                return visa_status;
            }

            public void setVisa_status(String visa_status) {
                this.visa_status = visa_status;
            }

            /**
             * visa_total is the only int in this class, so when never set it reads 0 rather than
             * null, and a caller cannot tell an absent count from a real zero.
             */
            public int getVisa_total() {
                return visa_total;
            }

            public void setVisa_total(int visa_total) {
                this.visa_total = visa_total;
            }

            public String getVisa_type() {
                return visa_type;
            }

            public void setVisa_type(String visa_type) {
                this.visa_type = visa_type;
            }

            /**
             * Declared after its accessors; Java resolves fields by name across the whole class
             * body, so this position has no effect on the getter and setter above.
             */
            private int visa_total;
        }

        /**
         * One category of materials: a category name, a category number and the items in it.
         * master_cate is an int here but a String in InfoBean, so matching an item to its group
         * needs a conversion on one side. For example, String.valueOf(3) gives "3" to compare with
         * the item's value.
         */
        public static class VisaStuffBean {

            private String cate_name;
            private int master_cate;
            /**
             * Null until set; the getter returns this same list, so adding to it through the
             * getter changes the bean.
             */
            private List<InfoBean> info;

            public int getMaster_cate() {
                return master_cate;
            }

            public void setMaster_cate(int master_cate) {
                this.master_cate = master_cate;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public void setInfo(List<InfoBean> info) {
                this.info = info;
            }

            /**
             * One material item within a category. Every field is a String, including flags such
             * as is_required and is_upload and ids such as stuff_id. The InfoBean of
             * VisaDetailSecond has these same fields plus file_data, but it is a separate class,
             * so converting between the two means copying each field.
             */
            public static class InfoBean {

                private String ac_id;
                private String stuff_id;
                private String vic_id;
                private String ap_id;
                private String is_origin;
                private String is_required;
                private String is_upload;
                /**
                 * A String here, while VisaDetailSecond's passenger role is an int, so comparing
                 * them needs a conversion.
                 */
                private String role;
                private String name;
                private String process;
                private String intro;
                private String remark;
                private String country_name;
                private String swatch;
                private String template;
                private String title;
                /**
                 * Shares its name with BaseDataBean.describle, but that one is a list of key/value
                 * pairs while this is a single String.
                 */
                private String describle;
                private String ctime;
                private String utime;
                /**
                 * A String here, unlike the int master_cate of the enclosing VisaStuffBean.
                 */
                private String master_cate;
                private String admin_uid;

                public String getAc_id() {
                    return ac_id;
                }

                public void setAc_id(String ac_id) {
                    this.ac_id = ac_id;
                }

                public String getAdmin_uid() {
                    return admin_uid;
                }

                public void setAdmin_uid(String admin_uid) {
                    this.admin_uid = admin_uid;
                }

                public String getAp_id() {
                    return ap_id;
                }

                public void setAp_id(String ap_id) {
                    this.ap_id = ap_id;
                }

                public String getCountry_name() {
                    return country_name;
                }

                public void setCountry_name(String country_name) {
                    this.country_name = country_name;
                }

                public String getCtime() {
                    return ctime;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public String getDescrible() {
                    return describle;
                }

                public void setDescrible(String describle) {
                    this.describle = describle;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getIs_origin() {
                    return is_origin;
                }

                public void setIs_origin(String is_origin) {
                    this.is_origin = is_origin;
                }

                public String getIs_required() {
                    return is_required;
                }

                public void setIs_required(String is_required) {
                    this.is_required = is_required;
                }

                public String getIs_upload() {
                    return is_upload;
                }

                public void setIs_upload(String is_upload) {
                    this.is_upload = is_upload;
                }

                public String getMaster_cate() {
                    return master_cate;
                }

                public void setMaster_cate(String master_cate) {
                    this.master_cate = master_cate;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getProcess() {
                    return process;
                }

                public void setProcess(String process) {
                    this.process = process;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRole() {
                    return role;
                }

                public void setRole(String role) {
                    this.role = role;
                }

                public String getStuff_id() {
                    return stuff_id;
                }

                public void setStuff_id(String stuff_id) {
                    this.stuff_id = stuff_id;
                }

                public String getSwatch() {
                    return swatch;
                }

                public void setSwatch(String swatch) {
                    this.swatch = swatch;
                }

                public String getTemplate() {
                    return template;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUtime() {
                    return utime;
                }

                public void setUtime(String utime) {
                    this.utime = utime;
                }

                public String getVic_id() {
                    return vic_id;
                }

                public void setVic_id(String vic_id) {
                    this.vic_id = vic_id;
                }
            }
        }
    }
}
