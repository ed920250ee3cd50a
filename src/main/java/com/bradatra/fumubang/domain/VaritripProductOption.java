/*
 * Describes filter choices as a list of groups, each holding a condition string and a list of
 * options. Each option carries a label, a selected flag, price and time bounds as strings, and an
 * order value. The class extends BaseBean. The selected flag is the one mutable boolean, and since
 * lists and options are shared by reference, a setSelected call is seen by every holder of that
 * option.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VaritripProductOption extends BaseBean implements Serializable {
    /**
     * Null when never set. The getter returns the live list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One filter group. Its options list belongs to the group and may be null.
     */
    public static class ListBean implements Serializable {
        private String condition;
        private List<OptionsBean> options;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * One selectable choice inside a group.
         */
        public static class OptionsBean implements Serializable {
            /**
             * The field and its accessors are spelled lable; renaming any of them changes the
             * bean's property name and its serialized form.
             */
            private String lable;
            /**
             * Defaults to false. Nothing here makes selections in a group exclusive, so clearing
             * the other options is the caller's job.
             */
            private boolean selected;
            /**
             * Price and time bounds are strings with no check that min is at most max, and either
             * side may be null, leaving that side open.
             */
            private String maxprice;
            private String maxtime;
            private String minprice;
            private String mintime;
            /**
             * Kept as a string, so sorting options by it compares text unless it is parsed first;
             * for example "10" sorts before "9" as text.
             */
            private String order;

            public String getLable() {
                return lable;
            }

            public void setLable(String lable) {
                this.lable = lable;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getMaxprice() {
                return maxprice;
            }

            public void setMaxprice(String maxprice) {
                this.maxprice = maxprice;
            }

            public String getMaxtime() {
                return maxtime;
            }

            public void setMaxtime(String maxtime) {
                this.maxtime = maxtime;
            }

            public String getMinprice() {
                return minprice;
            }

            public void setMinprice(String minprice) {
                this.minprice = minprice;
            }

            public String getMintime() {
                return mintime;
            }

            public void setMintime(String mintime) {
                this.mintime = mintime;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }
        }
    }
}
