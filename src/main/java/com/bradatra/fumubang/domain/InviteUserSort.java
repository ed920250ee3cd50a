/*
 * Wraps a response that extends BaseBean with one data object holding an activity time window and
 * a list of entries, each with an image, a name and a count. The times and counts are strings, and
 * the list keeps whatever order it was set in; nothing here sorts or filters it.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InviteUserSort extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Activity start and end times are separate strings; nothing checks that the end comes after
     * the start.
     */
    public static class DataBean implements Serializable {
        private String activity_start_time;
        private String activity_end_time;
        private List<ListBean> list;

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String img;
            private String name;
            /**
             * num is text, so ordering entries by it needs parsing first: compared as strings, "9"
             * sorts after "10".
             */
            private String num;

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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
