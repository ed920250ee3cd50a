/*
 * Holds two flags and two texts for a platform subsidy, each with a get/set pair and no logic
 * between them. The flags default to false.
 */
package com.bradatra.fumubang.domain;

public class PlatformSubsidyInfo {

    /**
     * The getters reuse the is-prefixed field names, so the bean properties are
     * showUsePlatformSubsidy and usePlatformSubsidy.
     */
    boolean isShowUsePlatformSubsidy;

    boolean isUsePlatformSubsidy;

    /**
     * Both strings start as "" so the getters return an empty string, not null, before any set;
     * calling a setter with null still stores null.
     */
    String platformSubsidyAmount = "";

    String platformTip = "";

    public boolean isShowUsePlatformSubsidy() {
        return isShowUsePlatformSubsidy;
    }

    public void setShowUsePlatformSubsidy(boolean showUsePlatformSubsidy) {
        isShowUsePlatformSubsidy = showUsePlatformSubsidy;
    }

    public boolean isUsePlatformSubsidy() {
        return isUsePlatformSubsidy;
    }

    public void setUsePlatformSubsidy(boolean usePlatformSubsidy) {
        isUsePlatformSubsidy = usePlatformSubsidy;
    }

    public String getPlatformSubsidyAmount() {
        return platformSubsidyAmount;
    }

    public void setPlatformSubsidyAmount(String platformSubsidyAmount) {
        this.platformSubsidyAmount = platformSubsidyAmount;
    }

    public String getPlatformTip() {
        return platformTip;
    }

    public void setPlatformTip(String platformTip) {
        this.platformTip = platformTip;
    }
}
