/*
 * Nests the personal-center payload two levels deep: the outer data holds an inner data of type
 * DataBeanX, plus a menu list of name and path pairs. Reaching the activity list takes
 * getData().getData().getList(), and each step may return null.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心数据
 */
public class UserCenterResponse extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private DataBeanX data;
        private List<MenuListBean> menu_list;

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public List<MenuListBean> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(List<MenuListBean> menu_list) {
            this.menu_list = menu_list;
        }

        public static class DataBeanX implements Serializable {
            /**
             * Reuses the ListBean type from CategoryActivityResponse, so a change to that class
             * also changes what this list holds.
             */
            private List<CategoryActivityResponse.DataBean.ListBean> list;
            /**
             * total is its own int, not derived from list, so it may differ from list.size(); an
             * unset value reads as 0.
             */
            private int total;

            public List<CategoryActivityResponse.DataBean.ListBean> getList() {
                return list;
            }

            public void setList(List<CategoryActivityResponse.DataBean.ListBean> list) {
                this.list = list;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        public static class MenuListBean implements Serializable {
            private String name;
            /**
             * path is kept as a String; nothing here resolves or checks it.
             */
            private String path;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
