/*
 * Holds the second-stage visa detail for an order, built around its passengers. The outer class
 * has a status and one BaseDataBean, which reuses VisaBasicInfo's address, record and
 * description-pair classes and adds an is_more string and a list of passengers. Each passenger
 * carries one StuffBean of materials, whose items also hold a list of file entries, unlike
 * VisaBasicInfo's items. Like VisaBasicInfo, these are plain mutable holders with getter/setter
 * pairs and nothing checked or computed, and the outer class has no error_code or error_msg
 * fields.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;
import java.util.List;

public class VisaDetailSecond {

    /**
     * Stays null until set, so readers must check it before reaching into the passengers or the
     * record.
     */
    private BaseDataBean base_data;
    private String status;

    public BaseDataBean getBase_data() {
        return base_data;
    }

    public void setBase_data(BaseDataBean base_data) {
        this.base_data = base_data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The address, visa_record and describle fields use the nested types of
     * VisaBasicInfo.BaseDataBean. An object read from one payload can be placed in the other
     * without copying, and a change to those classes affects both. describle is a List here but an
     * ArrayList in VisaBasicInfo, so passing this list to VisaBasicInfo's setter needs a
     * conversion such as new ArrayList<>(list).
     */
    public static class BaseDataBean {

        private VisaBasicInfo.BaseDataBean.AddressBean address;
        /**
         * Kept as raw text; nothing in these classes reads or interprets it.
         */
        private String is_more;
        private String process;
        private VisaBasicInfo.BaseDataBean.VisaRecordBean visa_record;
        private List<VisaBasicInfo.BaseDataBean.DescribleBean> describle;
        /**
         * Null until set; the getter returns this same list object, not a copy.
         */
        private List<VisaPassengerBean> visa_passenger;

        public VisaBasicInfo.BaseDataBean.AddressBean getAddress() {
            return address;
        }

        public void setAddress(VisaBasicInfo.BaseDataBean.AddressBean address) {
            this.address = address;
        }

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public VisaBasicInfo.BaseDataBean.VisaRecordBean getVisa_record() {
            return visa_record;
        }

        public void setVisa_record(VisaBasicInfo.BaseDataBean.VisaRecordBean visa_record) {
            this.visa_record = visa_record;
        }

        public List<VisaBasicInfo.BaseDataBean.DescribleBean> getDescrible() {
            return describle;
        }

        public void setDescrible(List<VisaBasicInfo.BaseDataBean.DescribleBean> describle) {
            this.describle = describle;
        }

        public List<VisaPassengerBean> getVisa_passenger() {
            return visa_passenger;
        }

        public void setVisa_passenger(List<VisaPassengerBean> visa_passenger) {
            this.visa_passenger = visa_passenger;
        }

        /**
         * One traveller on the order with their own materials. role and index are ints, so both
         * read 0 when never set, and a real 0 cannot be told from an unset value. role is an int
         * here but a String in the material InfoBean, so comparing the two needs a conversion,
         * e.g. String.valueOf(role).
         */
        public static class VisaPassengerBean {

            private int role;
            private String id;

            /**
             * Each passenger holds a single StuffBean, whereas VisaBasicInfo.BaseDataBean holds a
             * list of VisaStuffBean, so one material group per passenger is all this shape can
             * carry.
             */
            private StuffBean stuff;

            /**
             * A separate string, not derived from stuff; setting one leaves the other unchanged.
             */
            private String stuff_url;

            private String mid;
            private String name;
            private int index;
            /**
             * is_visa and is_need_upload are Strings rather than booleans, so checks on them
             * compare text, and an unset value is null.
             */
            private String is_visa;

            private String is_need_upload;
            private String cert_no;

            /**
             * remark and show_remark are independent strings; nothing here copies one into the
             * other.
             */
            private String remark;
            private String show_remark;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getShow_remark() {
                return show_remark;
            }

            public void setShow_remark(String show_remark) {
                this.show_remark = show_remark;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getIs_need_upload() {
                return is_need_upload;
            }

            public void setIs_need_upload(String is_need_upload) {
                this.is_need_upload = is_need_upload;
            }

            public String getCert_no() {
                return cert_no;
            }

            public void setCert_no(String cert_no) {
                this.cert_no = cert_no;
            }

            public String getStuff_url() {
                return stuff_url;
            }

            public void setStuff_url(String stuff_url) {
                this.stuff_url = stuff_url;
            }

            public String getIs_visa() {
                return is_visa;
            }

            public void setIs_visa(String is_visa) {
                this.is_visa = is_visa;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public StuffBean getStuff() {
                return stuff;
            }

            public void setStuff(StuffBean stuff) {
                this.stuff = stuff;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

            /**
             * Same shape as VisaBasicInfo's VisaStuffBean but a distinct class, so objects of the
             * two types cannot be assigned to each other. Here, too, master_cate is an int, while
             * in its items it is a String.
             */
            public static class StuffBean {

                private String cate_name;
                private int master_cate;
                private String remark;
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
                 * Carries the same fields as VisaBasicInfo's material InfoBean plus file_data, but
                 * as a separate class, so moving data between the two means copying each field by
                 * hand.
                 */
                public static class InfoBean {

                    private String ac_id;
                    private String stuff_id;
                    private String vic_id;
                    private String ap_id;
                    private String is_origin;
                    private String is_required;
                    private String is_upload;
                    private String role;
                    private String name;
                    private String process;
                    private String intro;
                    /**
                     * Declared as the concrete ArrayList, so the setter accepts only an ArrayList.
                     * The field is null until set, and the getter returns this same list rather
                     * than a copy.
                     */
                    private ArrayList<VisaFileDataBean> file_data;
                    private String remark;
                    private String country_name;
                    private String swatch;
                    private String template;
                    private String title;
                    private String describle;
                    private String ctime;
                    private String utime;
                    /**
                     * A String here, while the enclosing StuffBean holds master_cate as an int.
                     */
                    private String master_cate;
                    private String admin_uid;

                    public ArrayList<VisaFileDataBean> getFile_data() {
                        return file_data;
                    }

                    public void setFile_data(ArrayList<VisaFileDataBean> file_data) {
                        this.file_data = file_data;
                    }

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
}
