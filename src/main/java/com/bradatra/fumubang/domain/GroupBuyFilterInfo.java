/*
 * Builds the filter tab layouts for four list kinds and keeps them in a map keyed 1 to 4. The
 * constructor calls initFilterData, which clears the map and fills each key with fresh
 * FilterInfoTab objects whose index equals their list position and whose shown flag is false.
 * Labels come from app string resources through RootApp and are read once, when the class loads.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupBuyFilterInfo {

    public static  int FILTER_INDEX_TRAVLE_AIM = 1;
    public static  int FILTER_INDEX_TRAVLE_DATE_CHOOSE = 2;

    /**
     * These statics are set when the class is first loaded, so RootApp must already be available
     * then, and a later change of app language does not refresh them.
     */
    public static String DEFAULT_TYPENAME = RootApp.getRootApp().getString(R.string.txt923);
    public static String DEFAULT_TYPENAME_AREA = RootApp.getRootApp().getString(R.string.txt924);
    public static String DEFAULT_TYPENAME_SORT = RootApp.getRootApp().getString(R.string.txt925);
    HashMap<Integer, ArrayList<FilterInfoTab>> filterInfo = new HashMap<>();

    int filterTypeSize;

    int class1Type;


    public int queryTypeIndex(int type){
        return 0;
    }

    public GroupBuyFilterInfo(){
        initFilterData();
    }

    /**
     * Clears the current map object, which after setFilterInfo is the caller's map; calling this
     * again throws away any tab state and rebuilds every list.
     */
    public void initFilterData(){
        filterInfo.clear();
        ArrayList<FilterInfoTab> arrayList = new ArrayList<>();
        FilterInfoTab filterInfoTab = new FilterInfoTab(0,DEFAULT_TYPENAME,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_type);
        arrayList.add(filterInfoTab);
        filterInfoTab = new FilterInfoTab(1,DEFAULT_TYPENAME_AREA,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_area);
        arrayList.add(filterInfoTab);
        filterInfoTab = new FilterInfoTab(2,DEFAULT_TYPENAME_SORT,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_sort);
        arrayList.add(filterInfoTab);
        // Key 1 gets type, area and sort, all single lists.
        filterInfo.put(1,arrayList);

        arrayList = new ArrayList<>();
        filterInfoTab = new FilterInfoTab(0,DEFAULT_TYPENAME,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_type);
        arrayList.add(filterInfoTab);
        filterInfoTab = new FilterInfoTab(1,DEFAULT_TYPENAME_AREA,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_area);
        arrayList.add(filterInfoTab);
        filterInfoTab = new FilterInfoTab(2,DEFAULT_TYPENAME_SORT,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_sort);
        arrayList.add(filterInfoTab);
        // Key 2 adds a fourth tab shown as two lists; the four-argument constructor gives it data
        // type other.
        filterInfoTab = new FilterInfoTab(3,RootApp.getRootApp().getString(R.string.txt943),false,FilterInfoTab.FilterViewTypeTwoList);
        arrayList.add(filterInfoTab);
        filterInfo.put(2,arrayList);


        arrayList = new ArrayList<>();
        filterInfoTab = new FilterInfoTab(0,DEFAULT_TYPENAME,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_type);
        arrayList.add(filterInfoTab);
        // Key 3 has only type and sort, so sort sits at index 1 here rather than 2.
        filterInfoTab = new FilterInfoTab(1,DEFAULT_TYPENAME_SORT,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_sort);
        arrayList.add(filterInfoTab);
        filterInfo.put(3,arrayList);


        arrayList = new ArrayList<>();
        filterInfoTab = new FilterInfoTab(0,DEFAULT_TYPENAME,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_type);
        arrayList.add(filterInfoTab);
        // Key 4 uses FILTER_INDEX_TRAVLE_AIM (1) and FILTER_INDEX_TRAVLE_DATE_CHOOSE (2) as tab
        // indexes while sort stays at 3; changing those statics would break the rule that index
        // equals list position.
        filterInfoTab = new FilterInfoTab(FILTER_INDEX_TRAVLE_AIM,RootApp.getRootApp().getString(R.string.txt956),false,FilterInfoTab.FilterViewTypeTwoList);
        arrayList.add(filterInfoTab);
        filterInfoTab = new FilterInfoTab(FILTER_INDEX_TRAVLE_DATE_CHOOSE,RootApp.getRootApp().getString(R.string.txt475),false,FilterInfoTab.FilterViewTypeDateChoose);
        arrayList.add(filterInfoTab);
        filterInfoTab = new FilterInfoTab(3,DEFAULT_TYPENAME_SORT,false,
                FilterInfoTab.FilterViewTypeSingleList,FilterInfoTab.FilterDataType_sort);
        arrayList.add(filterInfoTab);
        filterInfo.put(4,arrayList);
    }
    /**
     * Returns the live map, so a caller's edits change this object's tabs.
     */
    public HashMap<Integer, ArrayList<FilterInfoTab>> getFilterInfo() {
        return filterInfo;
    }

    public void setFilterInfo(HashMap<Integer, ArrayList<FilterInfoTab>> filterInfo) {
        this.filterInfo = filterInfo;
    }
}
