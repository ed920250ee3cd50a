/*
 * Carries one bpsId string, null until set, alongside the fields from FmbJavaApiParBaseEntity.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class HotelAlbumPar extends FmbJavaApiParBaseEntity {
    private String bpsId;

    public String getBpsId() {
        return bpsId;
    }

    public void setBpsId(String bpsId) {
        this.bpsId = bpsId;
    }
}
