/*
 * Holds one IdentityInfo, which is passed in and read back through a setter and getter pair and is
 * null until set.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

import com.bradatra.fumubang.activity.identity.IdentityInfo;

public class IdentityModify {
    IdentityInfo identityInfo;

    public IdentityInfo getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(IdentityInfo identityInfo) {
        this.identityInfo = identityInfo;
    }
}
