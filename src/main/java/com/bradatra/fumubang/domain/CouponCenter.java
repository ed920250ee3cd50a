/*
 * Models a coupon center response: BaseBean plus one DataBean holding five entries. All five
 * entries share the InfoBean shape of title, note, url, an int status and an int id, so the same
 * code can read any of them. Each entry is null until set, independently of the others.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;

public class CouponCenter extends BaseBean {
    /**
     * Null until setData runs. After that, each of the five entries must still be checked on its
     * own.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private InfoBean subscribe_info;
        private InfoBean group_info;
        private InfoBean sign_info;
        private InfoBean invite_info;
        private InfoBean free_order;

        public InfoBean getSubscribe_info() {
            return subscribe_info;
        }

        public void setSubscribe_info(InfoBean subscribe_info) {
            this.subscribe_info = subscribe_info;
        }

        public InfoBean getGroup_info() {
            return group_info;
        }

        public void setGroup_info(InfoBean group_info) {
            this.group_info = group_info;
        }

        public InfoBean getSign_info() {
            return sign_info;
        }

        public void setSign_info(InfoBean sign_info) {
            this.sign_info = sign_info;
        }

        public InfoBean getInvite_info() {
            return invite_info;
        }

        public void setInvite_info(InfoBean invite_info) {
            this.invite_info = invite_info;
        }

        public InfoBean getFree_order() {
            return free_order;
        }

        public void setFree_order(InfoBean free_order) {
            this.free_order = free_order;
        }

        public static class InfoBean implements Serializable {
            private String title;
            private String note;
            /**
             * Stored as given, with no format check.
             */
            private String url;
            /**
             * status and id are ints that default to 0 when not set, so an unset entry cannot be
             * told apart from one explicitly set to 0.
             */
            private int status;
            private int id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
