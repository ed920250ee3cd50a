/*
 * Holds one UpdateInfo value, which is set and read back through a plain setter and getter pair
 * and is null until set.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

import com.bradatra.fumubang.domain.UpdateInfo;

public class DownLoadApkInfo {
    UpdateInfo update_info;

    public UpdateInfo getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(UpdateInfo update_info) {
        this.update_info = update_info;
    }
}
