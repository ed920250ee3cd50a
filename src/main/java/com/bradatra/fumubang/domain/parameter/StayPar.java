/*
 * Records time spent on a page (milliseconds kept, page name and an item id) for a given user. It
 * is built through a single constructor that also sets uid, a field inherited from
 * FmbJavaApiParBaseEntity.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class StayPar extends FmbJavaApiParBaseEntity {
    /**
     * These fields have no access modifier, so classes in the same package can reach them directly
     * as well as through the accessors.
     */
    long keepMill;      //停留时间
    String pageName;    // 页面名称
    String aid;         // 酒店atom 单套唯一id
    /**
     * The only constructor takes all four values, so there is no no-arg way to create a StayPar.
     */
    public StayPar(long keepMill, String pageName, String aid, String uid) {
        this.keepMill = keepMill;
        this.pageName = pageName;
        this.aid = aid;
        // uid is not declared in this class, so this writes the inherited field. No accessor for
        // it is defined here.
        this.uid = uid;
    }
    public long getKeepMill() {
        return keepMill;
    }

    public void setKeepMill(long keepMill) {
        this.keepMill = keepMill;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

}
