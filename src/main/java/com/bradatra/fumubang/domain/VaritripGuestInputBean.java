/*
 * Plain holder for one guest-form row: its public fields are read and written directly, with no
 * accessors or checks.
 */
package com.bradatra.fumubang.domain;

public class VaritripGuestInputBean {

    //输入需要的标题和是否必须填写
    public String title;

    //输入需要的内容
    public VaritripGuestNeedInputData varitripGuestNeedInputData;

    //用户输入的值
    public String inputValue;

    // 用于选择类型存储选中的值
    public String selectValue;

    public String pricetype_id;
}
