/*
 * Adds to BaseBean a list of FamilyHotelData destination entries, which is null until setList runs
 * and is returned by reference.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class DestinaionListData extends BaseBean {
    List<FamilyHotelData.DestinationListBean> list;

    public List<FamilyHotelData.DestinationListBean> getList() {
        return list;
    }

    public void setList(List<FamilyHotelData.DestinationListBean> list) {
        this.list = list;
    }
}
