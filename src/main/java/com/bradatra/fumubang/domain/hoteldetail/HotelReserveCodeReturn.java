/*
 * Holds the data for a refund over a set of codes. The result wraps one DataBean with the codes
 * that can be refunded, three independent lists of reason strings, a list of amount breakdowns and
 * a list of instruction lines. CodesBean and ReturnMoneyListBean are the element types of codes
 * and returnMoneyList, while the reason and instruction lists carry bare strings. All classes only
 * store and return references, with no validation or copying, so each list stays null until its
 * setter supplies one.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约码退款页数据
 */
public class HotelReserveCodeReturn extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared here, so the JVM derives one from the class shape; adding or
     * removing a field makes earlier serialized instances fail to deserialize.
     */
    public static class DataBean implements Serializable {
        private List<CodesBean> codes;
        /**
         * The three reason lists are independent fields; no code here merges them or removes
         * duplicates across them.
         */
        private List<String> new_reason_list;
        private List<String> reason_list_me;
        private List<String> reason_list_shop;
        private List<ReturnMoneyListBean> returnMoneyList;
        private List<String> return_instructions;

        public List<CodesBean> getCodes() {
            return codes;
        }

        public void setCodes(List<CodesBean> codes) {
            this.codes = codes;
        }

        public List<String> getNew_reason_list() {
            return new_reason_list;
        }

        public void setNew_reason_list(List<String> new_reason_list) {
            this.new_reason_list = new_reason_list;
        }

        public List<String> getReason_list_me() {
            return reason_list_me;
        }

        public void setReason_list_me(List<String> reason_list_me) {
            this.reason_list_me = reason_list_me;
        }

        public List<String> getReason_list_shop() {
            return reason_list_shop;
        }

        public void setReason_list_shop(List<String> reason_list_shop) {
            this.reason_list_shop = reason_list_shop;
        }

        public List<ReturnMoneyListBean> getReturnMoneyList() {
            return returnMoneyList;
        }

        public void setReturnMoneyList(List<ReturnMoneyListBean> returnMoneyList) {
            this.returnMoneyList = returnMoneyList;
        }

        public List<String> getReturn_instructions() {
            return return_instructions;
        }

        public void setReturn_instructions(List<String> return_instructions) {
            this.return_instructions = return_instructions;
        }

        public static class CodesBean implements Serializable {
            private String code;
            private String codeDesc;
            /**
             * An int, so an unset status reads as 0 and cannot be told apart from a status sent as
             * 0.
             */
            private int status;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCodeDesc() {
                return codeDesc;
            }

            public void setCodeDesc(String codeDesc) {
                this.codeDesc = codeDesc;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class ReturnMoneyListBean implements Serializable {
            /**
             * All four amounts are kept as strings, so any sum or comparison first needs parsing,
             * and a null or non-numeric value makes that parse fail.
             */
            private String cash;
            private String coupon;
            private String money;
            private String submitReturnMoney;

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getCoupon() {
                return coupon;
            }

            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getSubmitReturnMoney() {
                return submitReturnMoney;
            }

            public void setSubmitReturnMoney(String submitReturnMoney) {
                this.submitReturnMoney = submitReturnMoney;
            }
        }
    }
}
