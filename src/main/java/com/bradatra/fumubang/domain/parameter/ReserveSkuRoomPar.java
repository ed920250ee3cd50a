/*
 * Holds a single skuId as an int, unlike the string skuId of the other parameter beans, so if it
 * is never set it reads 0.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class ReserveSkuRoomPar extends FmbJavaApiParBaseEntity {
    private int skuId;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}
