/*
 * Holds the sign-in screen data as a plain bean tree. The outer object carries a status string and
 * one DataEntity. DataEntity holds the sign counters, text and link strings, the user's credit
 * total, a list of TaskEntity rows and a list of CreditListEntity rows. No method computes
 * anything: each getter returns exactly the field its setter last stored, and unset fields keep
 * Java defaults (null for objects and strings, 0 for ints). Callers navigate top-down, getData()
 * then getSign_info() or getRule_info(), so every step can yield null when that branch was never
 * set.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSignContent implements Serializable {

    /**
     * Kept as a raw String; nothing here parses or checks it, so comparing it against expected
     * values is left to the caller.
     */
    private String status;
    /**
     * Null until setData runs, and every nested read goes through this reference, so it must be
     * checked before calling any DataEntity getter.
     */
    private DataEntity data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Payload of the sign data; as a static nested class it can be built without an outer
     * UserSignContent and then attached with setData.
     */
    public static class DataEntity {

        /**
         * Null unless set; getSign_info() hands it back as stored, so callers reading num or
         * tomorrow_score must check it first.
         */
        private SignInfoEntity sign_info;
        private int complate_userinfo;
        private int share_userinfo;
        /**
         * Stored as an int; when never set it reads 0, which cannot be told apart from an explicit
         * 0.
         */
        private int is_sign;
        private String sign_intro;
        private String help_url;
        private String sign_text;
        private String img_url;
        private String url;
        private String shop_url;
        /**
         * An int, unlike the String score below, so it can be used in arithmetic directly while
         * score needs parsing.
         */
        private int user_credit;
        private String credit_url;
        /**
         * Declared as the concrete ArrayList, so setRule_info only accepts an ArrayList; a List
         * from elsewhere must be copied into one before it can be stored.
         */
        private ArrayList<TaskEntity> rule_info;
        /**
         * Typed as the List interface, unlike rule_info, so any List implementation can be stored
         * here.
         */
        private List<CreditListEntity> credit_list;
        /**
         * Has package access, unlike the private fields around it, so code in this package can
         * read or write it directly as well as through getScore/setScore.
         */
        String score;

        /**
         * Returns the stored reference, not a copy: adding to or clearing the returned list
         * changes this bean's contents, and the result is null until set.
         */
        public ArrayList<TaskEntity> getRule_info() {
            return rule_info;
        }

        public void setRule_info(ArrayList<TaskEntity> rule_info) {
            this.rule_info = rule_info;
        }

        public String getCredit_url() {
            return credit_url;
        }

        public void setCredit_url(String credit_url) {
            this.credit_url = credit_url;
        }


        public String getHelp_url() {
            return help_url;
        }

        public void setHelp_url(String help_url) {
            this.help_url = help_url;
        }

        public String getSign_intro() {
            return sign_intro;
        }

        public void setSign_intro(String sign_intro) {
            this.sign_intro = sign_intro;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getShop_url() {
            return shop_url;
        }

        public void setShop_url(String shop_url) {
            this.shop_url = shop_url;
        }

        public int getUser_credit() {
            return user_credit;
        }

        public void setUser_credit(int user_credit) {
            this.user_credit = user_credit;
        }


        public SignInfoEntity getSign_info() {
            return sign_info;
        }

        public void setSign_info(SignInfoEntity sign_info) {
            this.sign_info = sign_info;
        }

        public String getSign_text() {
            return sign_text;
        }

        public void setSign_text(String sign_text) {
            this.sign_text = sign_text;
        }

        /**
         * Returns the raw int with no mapping to a boolean; what particular values mean is decided
         * by callers.
         */
        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getComplate_userinfo() {
            return complate_userinfo;
        }

        public void setComplate_userinfo(int complate_userinfo) {
            this.complate_userinfo = complate_userinfo;
        }

        public int getShare_userinfo() {
            return share_userinfo;
        }

        public void setShare_userinfo(int share_userinfo) {
            this.share_userinfo = share_userinfo;
        }

        /**
         * Same sharing rule as getRule_info: the caller receives the live list, or null if it was
         * never set.
         */
        public List<CreditListEntity> getCredit_list() {
            return credit_list;
        }

        public void setCredit_list(List<CreditListEntity> credit_list) {
            this.credit_list = credit_list;
        }

        /**
         * Two int counters; both stay 0 when never set, which reads the same as an explicit zero.
         */
        public static class SignInfoEntity {

            private int num;
            private int tomorrow_score;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getTomorrow_score() {
                return tomorrow_score;
            }

            public void setTomorrow_score(int tomorrow_score) {
                this.tomorrow_score = tomorrow_score;
            }

        }

        /**
         * Every field is a String, including score and pid, so sorting or summing needs
         * Integer.parseInt first; compared as text, "155" sorts before "20" because '1' is less
         * than '2'.
         */
        public static class CreditListEntity {
            /**
             * score : 155
             * pid : 8
             * pname : 测试
             * banner :
             * url :
             */

            private String score;
            private String pid;
            private String pname;
            private String banner;
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
            
            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }


            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }
        }

        /**
         * Pairs two named rule entries, personalinfo and share. Their classes have the same six
         * String fields as TaskEntity but are separate types, so a TaskEntity cannot go into
         * either slot without copying field by field.
         */
        public static class RuleInfoEntity {

            /**
             * Both references start null; getPersonalinfo() and getShare() return whatever was
             * set, unchecked.
             */
            private PersonalinfoEntity personalinfo;
            private ShareEntity share;

            public ShareEntity getShare() {
                return share;
            }

            public void setShare(ShareEntity share) {
                this.share = share;
            }

            public PersonalinfoEntity getPersonalinfo() {
                return personalinfo;
            }

            public void setPersonalinfo(PersonalinfoEntity personalinfo) {
                this.personalinfo = personalinfo;
            }

            /**
             * Field-for-field match of PersonalinfoEntity, yet a separate class, so a change to
             * one layout is not reflected in the other.
             */
            public static class ShareEntity {
                /**
                 * A String here, not an int like DataEntity's is_sign, so a completion check must
                 * compare strings with equals rather than ==.
                 */
                private String is_complate;
                private String score;
                private String rul_id;
                private String rul_type;
                private String rul_desc;
                private String rul_name;

                public String getIs_complate() {
                    return is_complate;
                }

                public void setIs_complate(String is_complate) {
                    this.is_complate = is_complate;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getRul_id() {
                    return rul_id;
                }

                public void setRul_id(String rul_id) {
                    this.rul_id = rul_id;
                }

                public String getRul_type() {
                    return rul_type;
                }

                public void setRul_type(String rul_type) {
                    this.rul_type = rul_type;
                }

                public String getRul_desc() {
                    return rul_desc;
                }

                public void setRul_desc(String rul_desc) {
                    this.rul_desc = rul_desc;
                }

                public String getRul_name() {
                    return rul_name;
                }

                public void setRul_name(String rul_name) {
                    this.rul_name = rul_name;
                }
            }

            public static class PersonalinfoEntity {
                private String is_complate;
                private String score;
                private String rul_id;
                private String rul_type;
                private String rul_desc;
                private String rul_name;

                public String getIs_complate() {
                    return is_complate;
                }

                public void setIs_complate(String is_complate) {
                    this.is_complate = is_complate;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getRul_id() {
                    return rul_id;
                }

                public void setRul_id(String rul_id) {
                    this.rul_id = rul_id;
                }

                public String getRul_type() {
                    return rul_type;
                }

                public void setRul_type(String rul_type) {
                    this.rul_type = rul_type;
                }

                public String getRul_desc() {
                    return rul_desc;
                }

                public void setRul_desc(String rul_desc) {
                    this.rul_desc = rul_desc;
                }

                public String getRul_name() {
                    return rul_name;
                }

                public void setRul_name(String rul_name) {
                    this.rul_name = rul_name;
                }
            }
        }

        /**
         * Element type of rule_info. Unlike RuleInfoEntity's fixed two slots, the list can hold
         * any number of these rows, including zero.
         */
        public static class TaskEntity {

            private String is_complate;
            /**
             * Kept as text; the getter performs no conversion, so numeric use needs parsing and a
             * null check.
             */
            private String score;
            private String rul_id;
            private String rul_type;
            private String rul_desc;
            private String rul_name;

            public String getIs_complate() {
                return is_complate;
            }

            public void setIs_complate(String is_complate) {
                this.is_complate = is_complate;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getRul_id() {
                return rul_id;
            }

            public void setRul_id(String rul_id) {
                this.rul_id = rul_id;
            }

            public String getRul_type() {
                return rul_type;
            }

            public void setRul_type(String rul_type) {
                this.rul_type = rul_type;
            }

            public String getRul_desc() {
                return rul_desc;
            }

            public void setRul_desc(String rul_desc) {
                this.rul_desc = rul_desc;
            }

            public String getRul_name() {
                return rul_name;
            }

            public void setRul_name(String rul_name) {
                this.rul_name = rul_name;
            }
        }
    }
}
