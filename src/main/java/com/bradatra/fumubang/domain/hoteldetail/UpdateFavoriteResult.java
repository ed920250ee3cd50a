/*
 * Favorite-toggle reply: BaseBean's error fields plus a data object holding the new state.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

public class UpdateFavoriteResult extends BaseBean implements Serializable {
    /**
     * Null when the reply carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Gson fills it from the key isFavorite; a missing key leaves it false.
         */
        private boolean isFavorite;

        public boolean getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }
    }
}
