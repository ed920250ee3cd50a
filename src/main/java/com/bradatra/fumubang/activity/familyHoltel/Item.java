/*
 * Holds one entry of a list: a numeric itemType plus an activity bean and a hotel act bean, all
 * public fields that are set directly.
 */
package com.bradatra.fumubang.activity.familyHoltel;

import com.bradatra.fumubang.domain.FamilyHotelData;
import com.bradatra.fumubang.domain.HotelAct;

public class Item {
    public static int ITEM_TYPE_HEADER = 1;
    public static int ITEM_TYPE_BAR = 2;
    public static int ITEM_TYPE_ACTIVITY3;
    public FamilyHotelData.ChoiceActivityBean activityBean;
    public HotelAct.ListBean hotelAct;
    public int itemType;
}
