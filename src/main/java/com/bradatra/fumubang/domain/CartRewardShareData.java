/*
 * Pairs an order_sn string with a RewardShareData. Both are null until set, and RewardShareData
 * must be Serializable for this object to serialize.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class CartRewardShareData implements Serializable {

    private String order_sn;
    private RewardShareData reward_share;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public RewardShareData getReward_share() {
        return reward_share;
    }

    public void setReward_share(RewardShareData reward_share) {
        this.reward_share = reward_share;
    }
}
