/*
 * Wraps a single base_data value of type VisaBasicInfo.BaseDataBean, which must be Serializable
 * for this class to serialize.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 签证办理第一步数据
 */
public class VisaDetailFirst implements Serializable {
    private VisaBasicInfo.BaseDataBean base_data;

    public VisaBasicInfo.BaseDataBean getBase_data() {
        return base_data;
    }

    public void setBase_data(VisaBasicInfo.BaseDataBean base_data) {
        this.base_data = base_data;
    }
}
