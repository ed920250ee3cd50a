/*
 * Header entry for an index-bar city list that carries a hot-city list. It reports no target and
 * no need for pinyin conversion, so its index tag is the one given to the constructor.
 * getSuspensionTag supplies the text shown for it as a floating header.
 */
package com.bradatra.fumubang.selfview.suspensionIndexBar;

import com.bradatra.fumubang.domain.InternationalCityData;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * fmb热门城市header
 */
public class FmbHeaderBean extends BaseIndexPinyinBean {
    private String suspensionTag;
    private List<InternationalCityData.HotCitysBean> cityList;

    public FmbHeaderBean() {
    }

    /**
     * Both tags may differ: baseIndexTag goes to the index bar, while suspensionTag is returned
     * for the floating header.
     */
    public FmbHeaderBean(List<InternationalCityData.HotCitysBean> cityList, String suspensionTag, String baseIndexTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(baseIndexTag);
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    public List<InternationalCityData.HotCitysBean> getCityList() {
        return this.cityList;
    }
}
