/*
 * Holds a list of Varitrip hot cities as one header row of an index-bar list. The pinyin step is
 * turned off and getTarget returns null, so the row is placed under the tag passed to the
 * constructor. The separate suspension tag is what appears in the floating header.
 */
package com.bradatra.fumubang.selfview.suspensionIndexBar;

import com.bradatra.fumubang.domain.VaritripCityList;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Varitrip热门城市header
 */
public class VaritripHeaderBean extends BaseIndexPinyinBean {
    private String suspensionTag;
    private List<VaritripCityList.HotCitysBean> cityList;

    public VaritripHeaderBean() {
    }

    /**
     * The default constructor leaves the list and both tags null.
     */
    public VaritripHeaderBean(List<VaritripCityList.HotCitysBean> cityList, String suspensionTag, String baseIndexTag) {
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

    public List<VaritripCityList.HotCitysBean> getCityList() {
        return this.cityList;
    }
}
