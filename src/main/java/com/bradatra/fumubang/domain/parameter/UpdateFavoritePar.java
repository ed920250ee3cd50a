/*
 * Carries a favorite toggle, the type value with an item id (xaid), for updating a favorite.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class UpdateFavoritePar extends FmbJavaApiParBaseEntity {
    /**
     * Boxed Long, so it is null until set. The zero or non-zero rule in its comment only covers
     * values that have actually been set.
     */
    private Long type;//0=取消收藏，非0=收藏
    private String xaid;

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }
}
