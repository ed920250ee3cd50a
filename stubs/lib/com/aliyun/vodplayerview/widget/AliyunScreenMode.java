// Stand-in for the Aliyun player screen mode (com.aliyun.vodplayerview.widget.AliyunScreenMode); not the vendor code.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
