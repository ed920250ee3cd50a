/*
 * Response bean that extends BaseBean with four string fields: a title, a description of the
 * change, and one last-changed value each for the user agreement and the privacy policy. Each
 * accessor reads or writes one field unchanged, so values stay null until set.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class UserAgreementData extends BaseBean {

    private String title;
    private String update_desc;
    /**
     * Held as plain text; nothing in this class parses or compares it as a date.
     */
    private String user_agreement_last_changed;
    private String privacy_policy_last_changed;

    public String getPrivacy_policy_last_changed() {
        return privacy_policy_last_changed;
    }

    public void setPrivacy_policy_last_changed(String privacy_policy_last_changed) {
        this.privacy_policy_last_changed = privacy_policy_last_changed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public String getUser_agreement_last_changed() {
        return user_agreement_last_changed;
    }

    public void setUser_agreement_last_changed(String user_agreement_last_changed) {
        this.user_agreement_last_changed = user_agreement_last_changed;
    }
}
