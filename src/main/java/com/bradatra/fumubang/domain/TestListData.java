/*
 * Holds a page descriptor and a list of entries, each with a banner and a name, on top of
 * BaseBean's fields. Both page and tuan_list start null and are returned as stored, without
 * copying.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TestListData extends BaseBean implements Serializable {
    private PageBean page;
    private List<TuanListBean> tuan_list;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<TuanListBean> getTuan_list() {
        return tuan_list;
    }

    public void setTuan_list(List<TuanListBean> tuan_list) {
        this.tuan_list = tuan_list;
    }

    public static class PageBean implements Serializable {
        /**
         * num is a String while page is an int, so an unset page reads as 0 and an unset num as
         * null.
         */
        private String num;
        private int page;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * Each entry has only two strings, aid_banner and aid_name, with no id of its own.
     */
    public static class TuanListBean implements Serializable {
        private String aid_banner;
        private String aid_name;

        public String getAid_banner() {
            return aid_banner;
        }

        public void setAid_banner(String aid_banner) {
            this.aid_banner = aid_banner;
        }

        public String getAid_name() {
            return aid_name;
        }

        public void setAid_name(String aid_name) {
            this.aid_name = aid_name;
        }
    }
}
