/*
 * Public-field holder: shareCount starts at 0 and both strings start null.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

public class ShareCountMessageEvent {
    public int shareCount;
    public String shareRuleUrl,banner_text;
}
