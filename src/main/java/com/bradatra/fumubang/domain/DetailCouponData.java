/*
 * Holds one data object with an int type, a url, an invite_id and an ordered list of text pieces,
 * each a type string and a content string. Beyond BaseBean it only stores and returns these
 * values.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DetailCouponData extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * This type is an int, while each text piece below holds its own type as a String; the two
         * are separate fields and this code never compares them.
         */
        private int type;
        private String url;
        private String invite_id;
        /**
         * A List keeps the pieces in the order they were added, and stays null until set.
         */
        private List<TextArrBean> text_arr;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInvite_id() {
            return invite_id;
        }

        public void setInvite_id(String invite_id) {
            this.invite_id = invite_id;
        }

        public List<TextArrBean> getText_arr() {
            return text_arr;
        }

        public void setText_arr(List<TextArrBean> text_arr) {
            this.text_arr = text_arr;
        }

        public static class TextArrBean implements Serializable {
            private String type;
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
