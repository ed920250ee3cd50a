/*
 * Describes one filter tab: its position, label text, a shown flag, and two codes for how the tab
 * is displayed and what data it filters. The view-type codes and data-type codes are separate
 * groups of plain ints whose values overlap, so the compiler does not stop a constant from one
 * group being passed where the other is expected.
 */
package com.bradatra.fumubang.domain;

public class FilterInfoTab {

    /**
     * View-type codes run 1 to 3 and data-type codes run 1 to 4; neither group is an enum.
     */
    public static final int FilterViewTypeSingleList = 1;
    public static final int FilterViewTypeDateChoose = 2;
    public static final int FilterViewTypeTwoList = 3;
    public static final int FilterDataType_type = 1;
    public static final int FilterDataType_area = 2;
    public static final int FilterDataType_sort = 3;
    public static final int FilterDataType_other = 4;

    int index;
    String text;
    boolean show;

    int filterViewType;
    int filterDataType;

    public FilterInfoTab(int index, String text, boolean show, int filterViewType, int filterDataType) {
        this.index = index;
        this.text = text;
        this.show = show;
        this.filterViewType = filterViewType;
        this.filterDataType = filterDataType;
    }

    /**
     * Sets the data type to FilterDataType_other (4) for callers that give only a view type.
     */
    public FilterInfoTab(int index, String text, boolean show, int filterViewType) {
        this.index = index;
        this.text = text;
        this.show = show;
        this.filterViewType = filterViewType;
        filterDataType = FilterDataType_other;
    }

    public int getFilterDataType() {
        return filterDataType;
    }

    public void setFilterDataType(int filterDataType) {
        this.filterDataType = filterDataType;
    }

    public int getFilterViewType() {
        return filterViewType;
    }

    public void setFilterViewType(int filterViewType) {
        this.filterViewType = filterViewType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Leaves out filterViewType and filterDataType, so two tabs that differ only in those print
     * the same text.
     */
    @Override
    public String toString() {
        return "FilterInfoTab{" +
                "index=" + index +
                ", text='" + text + '\'' +
                ", show=" + show +
                '}';
    }
}
