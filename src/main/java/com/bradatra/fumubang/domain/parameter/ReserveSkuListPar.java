/*
 * Carries a list filter type and a hotel id for the reserve SKU list request.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class ReserveSkuListPar extends FmbJavaApiParBaseEntity {
    /**
     * An int, so a request that never calls setType sends 0, which the field comment maps to all
     * items.
     */
    private int type;               //0:全部预约项目,1:随时确认，2随机立减
    private String xaid;             //酒店主键id

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
