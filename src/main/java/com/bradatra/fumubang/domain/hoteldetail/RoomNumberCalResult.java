/*
 * Models the response for a minimum room count. Its setData stores the data and also passes that
 * data's detail error to DataUtil.setError together with this result.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

public class RoomNumberCalResult extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
        // Copies the error from the payload onto this result, so setData must run before callers
        // check the result's error. Passing null throws a NullPointerException, because
        // getDetailError is called on it.
        DataUtil.setError(data.getDetailError(), this);
    }

    public static class Data extends ErrorData {
        /**
         * A boxed Long, so it can be null when no minimum is supplied, unlike the int fields
         * elsewhere.
         */
        private Long roomNumMin;
        private String message;

        public Long getRoomNumMin() {
            return roomNumMin;
        }

        public void setRoomNumMin(Long roomNumMin) {
            this.roomNumMin = roomNumMin;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
