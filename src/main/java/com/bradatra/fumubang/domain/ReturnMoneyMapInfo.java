/*
 * Holds a response made of a status, a coupon_money string, a list of reason strings and a list of
 * GoodsItemEntity rows. Each goods row carries order, shop, pricing and code fields plus a list of
 * ReturnMoneyEntity entries keyed by int. The only logic is queryReturnMoneyEntity, which looks up
 * one of those entries by key and falls back to a blank entity, so whenever it returns, the result
 * is non-null. Every other member just stores or returns a value, and all nested types implement
 * Serializable so the tree can be serialized whole.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ReturnMoneyMapInfo implements Serializable {

    /**
     * All fields here are Strings or lists and stay null until their setter runs; setters and
     * getters pass references through unchanged.
     */
    private String status;
    private String coupon_money;
    private List<String> reason_list;
    private List<GoodsItemEntity> goods_item;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public void setReason_list(List<String> reason_list) {
        this.reason_list = reason_list;
    }

    public void setGoods_item(List<GoodsItemEntity> goods_item) {
        this.goods_item = goods_item;
    }

    public String getStatus() {
        return status;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public List<String> getReason_list() {
        return reason_list;
    }

    public List<GoodsItemEntity> getGoods_item() {
        return goods_item;
    }

    /**
     * One goods row; almost every value, including prices, counts and ids, is kept as a String, so
     * arithmetic on them needs parsing by the caller, while valid_num and is_return are ints that
     * read 0 when unset.
     */
    public static class GoodsItemEntity implements Serializable {
        private String rec_id;
        private String order_sn;
        /**
         * Typed as Object, so it can hold whatever value was set, and callers must check or cast
         * it before use.
         */
        private Object third_sn;
        private String uid;
        private String aid;
        private String shop_user_id;
        private String shop_warehouse_id;
        private String goods_group_id;
        private String goods_type;
        private String goods_id;
        private String goods_number;
        private String market_price;
        private String goods_price;
        private String play_time;
        private String ctime;
        private String activity_type;
        private String bed_require;
        private String ext_info;
        private String row_index;
        private String tax_money;
        private String settle_tax_money;
        private String product_detail;
        private int valid_num;

        /**
         * The codes_show accessors sit above the field they use; Java resolves fields by name
         * regardless of declaration order, so this placement has no effect.
         */
        public List<String> getCodes_show() {
            return codes_show;
        }

        public void setCodes_show(List<String> codes_show) {
            this.codes_show = codes_show;
        }

        private List<String> codes_show;
        private int is_return;
        private List<String> codes;
        private List<ReturnMoneyEntity> return_money;

        public void setRec_id(String rec_id) {
            this.rec_id = rec_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setThird_sn(Object third_sn) {
            this.third_sn = third_sn;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setShop_user_id(String shop_user_id) {
            this.shop_user_id = shop_user_id;
        }

        public void setShop_warehouse_id(String shop_warehouse_id) {
            this.shop_warehouse_id = shop_warehouse_id;
        }

        public void setGoods_group_id(String goods_group_id) {
            this.goods_group_id = goods_group_id;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public void setBed_require(String bed_require) {
            this.bed_require = bed_require;
        }

        public void setExt_info(String ext_info) {
            this.ext_info = ext_info;
        }

        public void setRow_index(String row_index) {
            this.row_index = row_index;
        }

        public void setTax_money(String tax_money) {
            this.tax_money = tax_money;
        }

        public void setSettle_tax_money(String settle_tax_money) {
            this.settle_tax_money = settle_tax_money;
        }

        public void setProduct_detail(String product_detail) {
            this.product_detail = product_detail;
        }

        public void setValid_num(int valid_num) {
            this.valid_num = valid_num;
        }

        public void setIs_return(int is_return) {
            this.is_return = is_return;
        }

        public void setCodes(List<String> codes) {
            this.codes = codes;
        }

        public void setReturn_money(List<ReturnMoneyEntity> return_money) {
            this.return_money = return_money;
        }

        public String getRec_id() {
            return rec_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public Object getThird_sn() {
            return third_sn;
        }

        public String getUid() {
            return uid;
        }

        public String getAid() {
            return aid;
        }

        public String getShop_user_id() {
            return shop_user_id;
        }

        public String getShop_warehouse_id() {
            return shop_warehouse_id;
        }

        public String getGoods_group_id() {
            return goods_group_id;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getPlay_time() {
            return play_time;
        }

        public String getCtime() {
            return ctime;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public String getBed_require() {
            return bed_require;
        }

        public String getExt_info() {
            return ext_info;
        }

        public String getRow_index() {
            return row_index;
        }

        public String getTax_money() {
            return tax_money;
        }

        public String getSettle_tax_money() {
            return settle_tax_money;
        }

        public String getProduct_detail() {
            return product_detail;
        }

        public int getValid_num() {
            return valid_num;
        }

        public int getIs_return() {
            return is_return;
        }

        public List<String> getCodes() {
            return codes;
        }

        public List<ReturnMoneyEntity> getReturn_money() {
            return return_money;
        }

        /**
         * Linear search over return_money for the first entry whose key equals the argument; with
         * duplicate keys the earliest wins. For keys [1, 3], querying 3 returns the second entry,
         * while querying 2 finds nothing and returns a new ReturnMoneyEntity with key 0 and null
         * strings.
         */
        public ReturnMoneyEntity queryReturnMoneyEntity(int return_money){
            // The size is read once before the loop; the list must already be set, because a null
            // list makes size() throw NullPointerException.
            int length = getReturn_money().size();
            for (int i = 0; i < length; i++) {
                // Compares ints with ==, so this is a value comparison; a null element in the list
                // throws here when getKey is called.
                if (return_money == getReturn_money().get(i).getKey())
                    return getReturn_money().get(i);
            }
            // Fallback for no match: a fresh entity rather than null, so its key is 0 and
            // return_money and coupon_fentan are null; a caller that then reads a key of 0 cannot
            // tell this fallback from a real entry keyed 0.
            return new ReturnMoneyEntity();
        }

        /**
         * Keyed entry looked up by queryReturnMoneyEntity; key is a primitive int, so an entry
         * built without setKey has key 0.
         */
        public static class ReturnMoneyEntity implements Serializable {
            private int key;
            /**
             * Amounts are stored as Strings exactly as set; nothing here parses or sums them.
             */
            private String return_money;
            private String coupon_fentan;

            public void setKey(int key) {
                this.key = key;
            }

            public void setReturn_money(String return_money) {
                this.return_money = return_money;
            }

            public int getKey() {
                return key;
            }

            public String getReturn_money() {
                return return_money;
            }

            public String getCoupon_fentan() {
                return coupon_fentan;
            }

            public void setCoupon_fentan(String coupon_fentan) {
                this.coupon_fentan = coupon_fentan;
            }
        }
    }
}
