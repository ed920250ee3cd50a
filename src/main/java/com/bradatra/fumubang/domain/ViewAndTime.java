package com.bradatra.fumubang.domain;

import android.widget.TextView;

//定义存储倒计时中TextView 和所在Item中的秒数
public class ViewAndTime {
    //item中的秒数
    public String time;
    //TextView
    public TextView tv;
}
