/*
 * Serializable age filter option holding a display name plus minimum and maximum ages, all kept as
 * strings.
 */
package com.bradatra.fumubang.activity.activitylist;

import java.io.Serializable;

public class ShowAageFilerInfo implements Serializable {

    private String name;//年龄名称
    private String age_min;
    private String age_max;

    public void setName(String name) {
        this.name = name;
    }

    public void setAge_min(String age_min) {
        this.age_min = age_min;
    }

    public void setAge_max(String age_max) {
        this.age_max = age_max;
    }

    public String getName() {

        return name;
    }

    public String getAge_min() {
        return age_min;
    }

    public String getAge_max() {
        return age_max;
    }



    /**
     * Two options are equal when both age bounds match as strings; the name plays no part, so
     * options with different names but the same bounds compare equal.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj==null)return false;

        if(!(obj instanceof ShowAageFilerInfo))return false;

        return this.getAge_max().equals(((ShowAageFilerInfo) obj).getAge_max())
                &&this.getAge_min().equals(((ShowAageFilerInfo) obj).getAge_min());
    }

}
