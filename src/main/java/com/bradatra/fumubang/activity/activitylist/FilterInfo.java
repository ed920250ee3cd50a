package com.bradatra.fumubang.activity.activitylist;

import java.io.Serializable;

/**
 * One row of the two-column filter lists. type tells where the row comes from:
 * 1 province (FilterAreaInfo), 2 city (FilterAreaInfoChildrenEntity),
 * 3 left column of the show filter (age / time), 4 an age entry (ShowAageFilerInfo).
 * selected marks the highlighted row, checked the red dot of a type 3 row.
 */
public class FilterInfo implements Serializable {

    public static final int TYPE_AREA_LEVEL1 = 1;
    public static final int TYPE_AREA_LEVEL2 = 2;
    public static final int TYPE_SHOW_LEVEL1 = 3;
    public static final int TYPE_SHOW_AGE = 4;

    int type;
    private String id;
    private String name;
    private boolean checked;//是否有筛选值（红点）
    private boolean selected;//是否选中
    private ShowAageFilerInfo showAageFilerInfo;

    /**
     * A left-column row of the show filter.
     */
    public FilterInfo(boolean checked, String id, String name, boolean selected) {
        this.type = TYPE_SHOW_LEVEL1;
        this.checked = checked;
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public FilterInfo(ShowAageFilerInfo showAageFilerInfo) {
        this.type = TYPE_SHOW_AGE;
        this.showAageFilerInfo = showAageFilerInfo;
        this.name = showAageFilerInfo.getName();
    }

    public FilterInfo(FilterAreaInfo areaInfo) {
        this.type = TYPE_AREA_LEVEL1;
        this.id = areaInfo.getId();
        this.name = areaInfo.getName();
    }

    public FilterInfo(FilterAreaInfoChildrenEntity cityInfo) {
        this.type = TYPE_AREA_LEVEL2;
        this.id = cityInfo.getId();
        this.name = cityInfo.getName();
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ShowAageFilerInfo getShowAageFilerInfo() {
        return showAageFilerInfo;
    }
}
