/*
 * Holds share state as an is_share int, a share_order_sn string and a list of ShareInfoBean rows,
 * each pairing a number string with a money string; all members only store and return values.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分享
 */
public class RewardShareData implements Serializable {

    /**
     * Reads 0 when never set.
     */
    private int is_share;
    private String share_order_sn;
    private List<ShareInfoBean> share_info;

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getShare_order_sn() {
        return share_order_sn;
    }

    public void setShare_order_sn(String share_order_sn) {
        this.share_order_sn = share_order_sn;
    }

    public List<ShareInfoBean> getShare_info() {
        return share_info;
    }

    public void setShare_info(List<ShareInfoBean> share_info) {
        this.share_info = share_info;
    }

    /**
     * Both fields are Strings, so numeric use of number or money needs parsing by the caller.
     */
    public static class ShareInfoBean implements Serializable{

        private String number;
        private String money;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
