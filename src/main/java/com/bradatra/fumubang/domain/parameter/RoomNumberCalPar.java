/*
 * Carries a SKU id with three night counts (total suite nights, nights and minimum suite nights)
 * for a room-count calculation. The counts are boxed Longs, so each is null until set.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class RoomNumberCalPar extends FmbJavaApiParBaseEntity {
    /**
     * Because these are Long objects, any code that unboxes one that was never set gets a
     * NullPointerException.
     */
    private Long suiteNightTotal;
    private Long nightNum;
    private String skuId;
    private Long suiteMinNight;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }


    public Long getSuiteMinNight() {
        return suiteMinNight;
    }

    public void setSuiteMinNight(Long suiteMinNight) {
        this.suiteMinNight = suiteMinNight;
    }


    public Long getSuiteNightTotal() {
        return suiteNightTotal;
    }

    public void setSuiteNightTotal(Long suiteNightTotal) {
        this.suiteNightTotal = suiteNightTotal;
    }

    public Long getNightNum() {
        return nightNum;
    }

    public void setNightNum(Long nightNum) {
        this.nightNum = nightNum;
    }
}
