/*
 * Pairs a payment type code with its display name and image resource ID. PayInfoUtil builds these
 * with codes 1, 2 and 3, and only getters are offered.
 */
package com.bradatra.fumubang.activity.coupon;

/**
 * Description: 支付方式
 */
public class PayChannel {
    
    
    int     type ;
    String  channelName ;
    int     mageResourceID ;
    
    public PayChannel(int type, String channelName, int mageResourceID) {
        super();
        this.type = type;
        this.channelName = channelName;
        this.mageResourceID = mageResourceID;
    }

    public String getChannelName() {
      return channelName;
    }

    public int getMageResourceID() {
      return mageResourceID;
    }

    public int getType() {
      return type;
    }
}
