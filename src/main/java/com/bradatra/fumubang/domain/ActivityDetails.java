/*
 * Serializable holder of two strings plus GroupBuyList and TicketRule lists; it declares no
 * accessors.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ActivityDetails implements Serializable {
    String aid_type;
    String app_sub_money;
    List<GroupBuyList> hot_tuan;
    List<TicketRule> extend_field;
}
