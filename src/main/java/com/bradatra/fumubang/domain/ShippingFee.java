/*
 * Holds shipping options: a list of DataEntity rows plus a currentChooseShippingType int, and each
 * row carries shop ids, fee strings and one ShippingTypesEntity. That entity's getShippingTypeList
 * turns its template list into display strings, joining each template name with either a
 * zero-price label or a formatted price through StringUtil. Apart from that method every member
 * only stores and returns values.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShippingFee implements Serializable {

    private List<DataEntity> data;
    /**
     * Only stored and returned here, reading 0 until set; nothing in this class checks it against
     * the entries in data.
     */
    private int currentChooseShippingType;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getCurrentChooseShippingType() {
        return currentChooseShippingType;
    }

    public void setCurrentChooseShippingType(int currentChooseShippingType) {
        this.currentChooseShippingType = currentChooseShippingType;
    }

    public static class DataEntity implements Serializable {
        private String shop_user_id;
        private String shop_warehouse_id;
        private ShippingTypesEntity shipping_types;
        /**
         * Both fees are Strings kept exactly as set; nothing here parses or chooses between them.
         */
        private String shipping_fee_ems;
        private String shipping_fee;

        public void setShop_user_id(String shop_user_id) {
            this.shop_user_id = shop_user_id;
        }

        public void setShop_warehouse_id(String shop_warehouse_id) {
            this.shop_warehouse_id = shop_warehouse_id;
        }

        public void setShipping_types(ShippingTypesEntity shipping_types) {
            this.shipping_types = shipping_types;
        }

        public void setShipping_fee_ems(String shipping_fee_ems) {
            this.shipping_fee_ems = shipping_fee_ems;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getShop_user_id() {
            return shop_user_id;
        }

        public String getShop_warehouse_id() {
            return shop_warehouse_id;
        }

        public ShippingTypesEntity getShipping_types() {
            return shipping_types;
        }

        public String getShipping_fee_ems() {
            return shipping_fee_ems;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public static class ShippingTypesEntity implements Serializable {
            private int shipping_type;
            private List<ShippingMethodTemplateEntity> shipping_method_template;

            /**
             * Builds a new list on each call, one string per template and in the same order, so an
             * index into the result matches the same index in shipping_method_template. An empty
             * template list gives an empty result, and a null one throws NullPointerException at
             * the loop.
             */
            public ArrayList<String> getShippingTypeList() {
                ArrayList<String> shippingTypeList = new ArrayList<>();
                for (ShippingMethodTemplateEntity entity : shipping_method_template) {
                    // A template whose price StringUtil.safeParseFloat reads as 0 or less gets the
                    // label "    包邮"; any other gets "    ¥" plus the cleanMoney form of the raw
                    // price, so a template named Express priced above zero yields Express, four
                    // spaces, ¥ and the cleaned price.
                    String price = StringUtil.safeParseFloat(entity.getPrice()) <= 0 ? "    包邮"
                            : "    ¥" + StringUtil.cleanMoney(entity.getPrice());

                    // The name is joined with no check, so a null name produces the text null
                    // before the price part.
                    shippingTypeList.add(entity.getName() + price);
                }
                return shippingTypeList;
            }

            public void setShipping_type(int shipping_type) {
                this.shipping_type = shipping_type;
            }

            public void setShipping_method_template(List<ShippingMethodTemplateEntity> shipping_method_template) {
                this.shipping_method_template = shipping_method_template;
            }

            public int getShipping_type() {
                return shipping_type;
            }

            public List<ShippingMethodTemplateEntity> getShipping_method_template() {
                return shipping_method_template;
            }

            public static class ShippingMethodTemplateEntity implements Serializable {
                private String name;
                private String price;
                private String flag;

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getFlag() {
                    return flag;
                }
            }
        }

    }
}
