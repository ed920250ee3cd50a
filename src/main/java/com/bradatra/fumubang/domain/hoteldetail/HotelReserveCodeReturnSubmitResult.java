/*
 * Holds the result of a hotel reserve-code return submission, with a goodsId String and an int
 * result inside DataBean. setData stores data only, and the error message is worked out later on
 * demand.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

public class HotelReserveCodeReturnSubmitResult extends BaseBean {

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Recomputes the message from data's detail error through DataUtil.getError on every call. It
     * throws NullPointerException if called before setData.
     */
    @Override
    public String getError_msg() {
        return DataUtil.getError(data.getDetailError(),this);
    }

    public static class DataBean extends ErrorData{

        private String goodsId;
        private int result;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
