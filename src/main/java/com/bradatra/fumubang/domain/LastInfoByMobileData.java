/*
 * Carries one nested LastinfoBean of two strings, taxpayer_num and title, on top of BaseBean. Both
 * strings stay null when not set.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class LastInfoByMobileData extends BaseBean {

    private LastinfoBean lastinfo;

    public LastinfoBean getLastinfo() {
        return lastinfo;
    }

    public void setLastinfo(LastinfoBean lastinfo) {
        this.lastinfo = lastinfo;
    }

    /**
     * Static nested, so it can be built without an outer instance. No field is validated or
     * trimmed.
     */
    public static class LastinfoBean {

        private String taxpayer_num;
        private String title;

        public String getTaxpayer_num() {
            return taxpayer_num;
        }

        public void setTaxpayer_num(String taxpayer_num) {
            this.taxpayer_num = taxpayer_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
