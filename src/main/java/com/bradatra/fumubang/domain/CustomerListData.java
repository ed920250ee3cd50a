/*
 * Holds a work_time string and a list of entries, each entry carrying an int type and four
 * strings, with plain getters and setters and no logic of its own.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Getter and setter names keep the snake_case spelling, so JavaBeans introspection derives
 * properties named work_time and customer_list from them; renaming an accessor renames that
 * property.
 */
public class CustomerListData extends BaseBean {
    private String work_time;
    private List<CustomerListBean> customer_list;

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public List<CustomerListBean> getCustomer_list() {
        return customer_list;
    }

    public void setCustomer_list(List<CustomerListBean> customer_list) {
        this.customer_list = customer_list;
    }

    /**
     * Implements Serializable itself, so it can be serialized apart from the enclosing object; a
     * list holding these serializes only if the list implementation is serializable too.
     */
    public static class CustomerListBean implements Serializable {
        /**
         * A primitive int, so it reads 0 when never set, while the String fields below read null.
         */
        private int type;
        private String title;
        private String desc;
        private String img_url;
        private String wxapp_url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getWxapp_url() {
            return wxapp_url;
        }

        public void setWxapp_url(String wxapp_url) {
            this.wxapp_url = wxapp_url;
        }
    }
}
