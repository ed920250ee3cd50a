/*
 * Carries one navigation text string, set by the constructor and replaceable afterwards through
 * setNavTxt.
 */
package com.bradatra.fumubang.domain;

public class ChangeNavigationTextEvent {
    private String navTxt;

    public String getNavTxt() {
        return navTxt;
    }

    public void setNavTxt(String navTxt) {
        this.navTxt = navTxt;
    }

    public ChangeNavigationTextEvent(String navTxt){
        this.navTxt = navTxt;
    }
}
