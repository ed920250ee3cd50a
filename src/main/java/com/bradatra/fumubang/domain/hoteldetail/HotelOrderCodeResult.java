/*
 * Wraps a response whose payload is a list of hotel codes typed as
 * OrderDetailResult.DataBean.HotelCodeBean. setData stores the DataBean and then passes its detail
 * error and this bean to DataUtil.setError.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

import java.util.List;

public class HotelOrderCodeResult extends BaseBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * data must be non-null, because getDetailError is called on it directly after the assignment.
     */
    public void setData(DataBean data) {
        this.data = data;
        DataUtil.setError(data.getDetailError(),this);
    }

    public static class DataBean extends ErrorData{
        private List<OrderDetailResult.DataBean.HotelCodeBean> hotelCode;

        public List<OrderDetailResult.DataBean.HotelCodeBean> getHotelCode() {
            return hotelCode;
        }

        public void setHotelCode(List<OrderDetailResult.DataBean.HotelCodeBean> hotelCode) {
            this.hotelCode = hotelCode;
        }


    }
}
