package com.bradatra.fumubang.domain;

/**
 * 发票地址刷新事件
 */
public class MyInvoiceAddressRefreshEvent {
}
