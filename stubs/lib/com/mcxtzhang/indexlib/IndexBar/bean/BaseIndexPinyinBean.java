// Stand-in for indexlib's BaseIndexPinyinBean: an indexed item whose index can be worked out from
// its target text (getTarget).
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** Whether the index is derived from getTarget(); headers that set their own tag say false. */
    public boolean isNeedToPinyin() {
        return true;
    }

    public abstract String getTarget();
}
