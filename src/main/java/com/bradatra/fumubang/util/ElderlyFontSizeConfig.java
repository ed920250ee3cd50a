/*
 * Enlarges TextView text by a factor of 1.2 and keeps a shared static list of ids that isElderly,
 * addElderlyAid and removeElderlyAid read and edit. Each of those three re-creates the list if it
 * has been set to null.
 */
package com.bradatra.fumubang.util;

import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：为老年人设置的字体大小
 * <p>
 */

public class ElderlyFontSizeConfig {
    /**
     * Public and mutable; addElderlyAid keeps entries unique, so one remove deletes an id
     * entirely.
     */
    public static ArrayList<String> elderlyAids = new ArrayList<>();

    public static void adaptElderlyFontSize(TextView tv) {
        // Reads and writes pixels, so repeated calls compound: 10px becomes 12px, then 14.4px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(tv.getTextSize()));
    }

    //size 以 dp 为单位
    public static void setElderlyFontSize(TextView tv, float size) {
        if (tv == null) {
            return;
        }
        // Treats size as dp on both sides, so 15 becomes 18dp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSize(size));
    }

    public static void adaptElderlyFontSizes(List<TextView> textViewList) {
        if (textViewList == null) {
            return;
        }
        for (TextView textView : textViewList) {
            if (textView == null) {
                continue;
            }
            adaptElderlyFontSize(textView);
        }
    }

    public static boolean isElderly(Object aid) {
        if (elderlyAids == null) {
            elderlyAids = new ArrayList<>();
        }
        // Matching uses equals, so only a String equal to a stored id matches.
        return elderlyAids.contains(aid);
    }

    public static void addElderlyAid(String aid) {
        if (elderlyAids == null) {
            elderlyAids = new ArrayList<>();
        }
        if (!elderlyAids.contains(aid)) {
            elderlyAids.add(aid);
        }
    }

    public static void removeElderlyAid(String aid) {
        if (elderlyAids == null) {
            elderlyAids = new ArrayList<>();
        }
        if (elderlyAids.contains(aid)) {
            elderlyAids.remove(aid);
        }
    }

    private static float getFontSize(float oriSize) {
        return oriSize * 1.2f;
    }
}
