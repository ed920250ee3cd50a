/*
 * Describes the filter choices for an international hotel search. The outer class extends BaseBean
 * and holds a list of ResultBean, each with a condition string and four lists of choices:
 * ChildrenBean label/value pairs, FilterlistBean categories of OptionsBean items, PriceBean ranges
 * and StarsBean levels. Every choice type keeps a mutable selected flag, so the same objects also
 * record which choices are currently selected. FilterlistBean is the only class with logic:
 * isHaveFilter scans its options for a selected one, and clearSelected sets every option's flag to
 * false. After clearSelected, isHaveFilter returns false until an option is selected again.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InternationalHotelOption extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * condition is a single string beside the four lists, and the class does not link it to
         * any of them.
         */
        private String condition;
        private List<ChildrenBean> children;
        private List<FilterlistBean> filterlist;
        private List<PriceBean> price;
        private List<StarsBean> stars;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public List<FilterlistBean> getFilterlist() {
            return filterlist;
        }

        public void setFilterlist(List<FilterlistBean> filterlist) {
            this.filterlist = filterlist;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public void setPrice(List<PriceBean> price) {
            this.price = price;
        }

        public List<StarsBean> getStars() {
            return stars;
        }

        public void setStars(List<StarsBean> stars) {
            this.stars = stars;
        }

        /**
         * ChildrenBean, PriceBean and StarsBean each carry their own selected flag. Nothing in
         * these classes keeps just one choice selected per list, so any single-choice rule must be
         * enforced by callers.
         */
        public static class ChildrenBean implements Serializable {
            private String lable;
            private String value;
            private boolean selected;

            public String getLable() {
                return lable;
            }

            public void setLable(String lable) {
                this.lable = lable;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class FilterlistBean implements Serializable {
            private String categoryId;
            private String categoryName;
            private String type;
            /**
             * focus is a flag separate from every option's selected state; clearSelected does not
             * reset it.
             */
            private boolean focus;
            private List<OptionsBean> options;

            /** True when any option of this category is selected. */
            public boolean isHaveFilter() {
                // A null options list counts as no filter, so the method returns false instead of
                // throwing; an empty list also returns false.
                if (options != null) {
                    for (OptionsBean o : options) {
                        // Stops at the first selected option: with options [unselected, selected,
                        // selected], the loop returns true on the second element and never reads
                        // the third. Each element is dereferenced, so the list must hold no null
                        // entries.
                        if (o.isSelected()) {
                            return true;
                        }
                    }
                }
                // Reached when options is null, is empty, or holds no selected entry.
                return false;
            }
            
            /**
             * Resets every option's selected flag to false and leaves the list, its order and each
             * option's label and value untouched. Does nothing when options is null.
             */
            public void clearSelected() {
                if (options != null) {
                    for (OptionsBean o : options) {
                        // Sets each flag without reading its old value, so calling clearSelected
                        // twice has the same effect as calling it once.
                        o.setSelected(false);
                    }
                }
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isFocus() {
                return focus;
            }

            public void setFocus(boolean focus) {
                this.focus = focus;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            public static class OptionsBean implements Serializable {
                /**
                 * itemLable and itemValue are stored as given; isHaveFilter and clearSelected read
                 * and write only the selected flag.
                 */
                private String itemLable;
                private String itemValue;
                private boolean selected;

                public String getItemLable() {
                    return itemLable;
                }

                public void setItemLable(String itemLable) {
                    this.itemLable = itemLable;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }

        public static class PriceBean implements Serializable {
            private String lable;
            /**
             * min and max are floats with no check that min does not exceed max. When unset, both
             * read 0, giving a range from 0 to 0.
             */
            private float min;
            private float max;
            private boolean selected;

            public String getLable() {
                return lable;
            }

            public void setLable(String lable) {
                this.lable = lable;
            }

            public float getMin() {
                return min;
            }

            public void setMin(float min) {
                this.min = min;
            }

            public float getMax() {
                return max;
            }

            public void setMax(float max) {
                this.max = max;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class StarsBean implements Serializable {
            private String lable;
            /**
             * Unlike ChildrenBean's String value, a star value is an int, so it defaults to 0 when
             * unset.
             */
            private int value;
            private boolean selected;

            public String getLable() {
                return lable;
            }

            public void setLable(String lable) {
                this.lable = lable;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
