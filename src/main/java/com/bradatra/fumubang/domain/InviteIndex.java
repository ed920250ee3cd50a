/*
 * Holds a tree of invite data built from strings, lists and nested beans. InviteIndex adds one
 * DataBean on top of whatever BaseBean carries. DataBean nests an award table object, share
 * settings, two lists of invite rows and a list of plain strings. Every member is a getter and
 * setter pair with no validation, so absent values stay null and lists come back as the same
 * references that were set. The one accessor that computes anything is
 * ExtAwardIntroBean.getInvite_money, which passes the stored text through StringUtil.removeZero
 * before returning it.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.util.StringUtil;

import java.util.List;

/**
 * Nothing here creates a DataBean, so getData returns null until setData is called, and callers
 * must check for that before reading nested fields.
 */
public class InviteIndex extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, a nested bean or a List, so any field left unset stays null rather
     * than empty. Screens reading this bean need null checks at each level, including inside the
     * nested lists.
     */
    public static class DataBean {

        /**
         * Colours, image references and start and end times are kept as raw strings. Nothing here
         * parses or checks their format, so a malformed value only shows up where it is finally
         * used.
         */
        private String background_color;
        private String background_img;
        private String button_img;
        private String activity_start_time;
        private String activity_end_time;
        /**
         * This field is a single nested object that holds two lists, not a list itself, so
         * reaching either list takes two null checks.
         */
        private ExtAwardListBean ext_award_list;
        /**
         * Both totals are typed String, not a number, so any arithmetic or comparison needs
         * parsing by the caller, and a non-numeric value would fail there rather than here.
         */
        private String my_invite_record_coupon;
        private String my_invite_record_money;
        /**
         * Both record lists share the MyInviteRecordBean element type, so one row layout can
         * render either list. They are still stored separately, and setting one never touches the
         * other.
         */
        private List<MyInviteRecordBean> my_invite_record;
        private List<MyInviteRecordBean> history_invite_record;
        private ShareDataBean share_data;
        /**
         * Entries are bare strings with no wrapper bean, so each entry carries no extra fields.
         */
        private List<String> barrage_list;
        private String hot_sale_url;
        String rule_url;

        public String getHot_sale_url() {
            return hot_sale_url;
        }

        public void setHot_sale_url(String hot_sale_url) {
            this.hot_sale_url = hot_sale_url;
        }

        public String getRule_url() {
            return rule_url;
        }

        public void setRule_url(String rule_url) {
            this.rule_url = rule_url;
        }

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getButton_img() {
            return button_img;
        }

        public void setButton_img(String button_img) {
            this.button_img = button_img;
        }

        public String getActivity_start_time() {
            return activity_start_time;
        }

        public void setActivity_start_time(String activity_start_time) {
            this.activity_start_time = activity_start_time;
        }

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public ExtAwardListBean getExt_award_list() {
            return ext_award_list;
        }

        public void setExt_award_list(ExtAwardListBean ext_award_list) {
            this.ext_award_list = ext_award_list;
        }

        public String getMy_invite_record_coupon() {
            return my_invite_record_coupon;
        }

        public void setMy_invite_record_coupon(String my_invite_record_coupon) {
            this.my_invite_record_coupon = my_invite_record_coupon;
        }

        public String getMy_invite_record_money() {
            return my_invite_record_money;
        }

        public void setMy_invite_record_money(String my_invite_record_money) {
            this.my_invite_record_money = my_invite_record_money;
        }

        /**
         * Returns the stored list reference itself, so adding to or clearing the returned list
         * changes this bean as well.
         */
        public List<String> getBarrage_list() {
            return barrage_list;
        }

        public void setBarrage_list(List<String> barrage_list) {
            this.barrage_list = barrage_list;
        }

        public List<MyInviteRecordBean> getMy_invite_record() {
            return my_invite_record;
        }

        public void setMy_invite_record(List<MyInviteRecordBean> my_invite_record) {
            this.my_invite_record = my_invite_record;
        }

        public List<MyInviteRecordBean> getHistory_invite_record() {
            return history_invite_record;
        }

        public void setHistory_invite_record(List<MyInviteRecordBean> history_invite_record) {
            this.history_invite_record = history_invite_record;
        }

        public ShareDataBean getShare_data() {
            return share_data;
        }

        public void setShare_data(ShareDataBean share_data) {
            this.share_data = share_data;
        }

        /**
         * Groups two lists of different element types. Their lengths are not tied together by this
         * class, so code must not assume a top row and an intro row pair up by index.
         */
        public static class ExtAwardListBean {
            private List<ExtAwardTopBean> ext_award_top;
            private List<ExtAwardIntroBean> ext_award_intro;

            public List<ExtAwardTopBean> getExt_award_top() {
                return ext_award_top;
            }

            public void setExt_award_top(List<ExtAwardTopBean> ext_award_top) {
                this.ext_award_top = ext_award_top;
            }

            public List<ExtAwardIntroBean> getExt_award_intro() {
                return ext_award_intro;
            }

            public void setExt_award_intro(List<ExtAwardIntroBean> ext_award_intro) {
                this.ext_award_intro = ext_award_intro;
            }

            /**
             * One row of three string columns. No field is converted or defaulted on read, so each
             * getter returns exactly what was last set, or null.
             */
            public static class ExtAwardTopBean {

                private String invite_type;
                private String invite_type_con;
                private String invite_award;

                public String getInvite_type() {
                    return invite_type;
                }

                public void setInvite_type(String invite_type) {
                    this.invite_type = invite_type;
                }

                public String getInvite_type_con() {
                    return invite_type_con;
                }

                public void setInvite_type_con(String invite_type_con) {
                    this.invite_type_con = invite_type_con;
                }

                public String getInvite_award() {
                    return invite_award;
                }

                public void setInvite_award(String invite_award) {
                    this.invite_award = invite_award;
                }
            }

            /**
             * The intro text and award are returned as stored, but invite_money is not; see
             * getInvite_money.
             */
            public static class ExtAwardIntroBean {

                private String ext_award_intro_con;
                private String ext_award_intro_award;
                private String invite_money;

                /**
                 * Unlike every other getter in this file, this one does not return the field as
                 * stored. The raw value kept by setInvite_money goes through StringUtil.removeZero
                 * on each read, so calling get right after set can give different text from the
                 * input. No accessor exposes the raw value.
                 */
                public String getInvite_money() {
                    return StringUtil.removeZero(invite_money);
                }

                public void setInvite_money(String invite_money) {
                    this.invite_money = invite_money;
                }

                public String getExt_award_intro_award() {
                    return ext_award_intro_award;
                }

                public void setExt_award_intro_award(String ext_award_intro_award) {
                    this.ext_award_intro_award = ext_award_intro_award;
                }

                public String getExt_award_intro_con() {
                    return ext_award_intro_con;
                }

                public void setExt_award_intro_con(String ext_award_intro_con) {
                    this.ext_award_intro_con = ext_award_intro_con;
                }
            }
        }

        /**
         * Three independent strings for a share: an image reference, a text and a path. None of
         * them is checked, defaulted or combined here.
         */
        public static class ShareDataBean {

            private String pic_url_share;
            private String share_txt;
            private String path;

            public String getPic_url_share() {
                return pic_url_share;
            }

            public void setPic_url_share(String pic_url_share) {
                this.pic_url_share = pic_url_share;
            }

            public String getShare_txt() {
                return share_txt;
            }

            public void setShare_txt(String share_txt) {
                this.share_txt = share_txt;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }

        /**
         * One invite row, used for both record lists. is_new_user and guest_gen_first_order are
         * typed String, not boolean, so any test on them is a string comparison made by the
         * caller.
         */
        public static class MyInviteRecordBean {

            /**
             * img, name and accept_time are plain strings as well. accept_time is not parsed, so
             * ordering or formatting rows by it is left to the caller.
             */
            private String img;
            private String name;
            private String accept_time;
            private String is_new_user;
            private String guest_gen_first_order;
            private String first_order_note;
            private String first_order_award;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAccept_time() {
                return accept_time;
            }

            public void setAccept_time(String accept_time) {
                this.accept_time = accept_time;
            }

            public String getIs_new_user() {
                return is_new_user;
            }

            public void setIs_new_user(String is_new_user) {
                this.is_new_user = is_new_user;
            }

            public String getGuest_gen_first_order() {
                return guest_gen_first_order;
            }

            public void setGuest_gen_first_order(String guest_gen_first_order) {
                this.guest_gen_first_order = guest_gen_first_order;
            }

            public String getFirst_order_note() {
                return first_order_note;
            }

            public void setFirst_order_note(String first_order_note) {
                this.first_order_note = first_order_note;
            }

            public String getFirst_order_award() {
                return first_order_award;
            }

            public void setFirst_order_award(String first_order_award) {
                this.first_order_award = first_order_award;
            }
        }
    }
}
