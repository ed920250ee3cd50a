/*
 * Wraps a list of IndexData.HoteSaleListBean entries given at construction; the field is public
 * and also has a setter, so holders can replace it directly.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class HotSellListEvent {
    public List<IndexData.HoteSaleListBean> hote_sale_list;

    public HotSellListEvent(List<IndexData.HoteSaleListBean> hote_sale_list) {
        this.hote_sale_list = hote_sale_list;
    }

    public List<IndexData.HoteSaleListBean> getHote_sale_list() {
        return hote_sale_list;
    }

    public void setHote_sale_list(List<IndexData.HoteSaleListBean> hote_sale_list) {
        this.hote_sale_list = hote_sale_list;
    }
}
