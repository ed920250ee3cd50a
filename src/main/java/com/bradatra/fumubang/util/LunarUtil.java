/*
 * Converts a Gregorian date to a filled Lunar: it fixes noon of that day in Shanghai time, reads
 * year, month, day and leap flag from ChineseCalendar, then builds the era, animal and names from
 * the tables.
 */
package com.bradatra.fumubang.util;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gregorian to Chinese lunar dates, computed with the platform's ChineseCalendar (Android 7.0 and
 * later; older systems get null, which shows no lunar holidays).
 */
public class LunarUtil {

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /**
     * @param month 1..12
     */
    public static Lunar getLunar(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        // Noon in China time, so the day cannot slip across a date line.
        Calendar g = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        // Clearing first zeroes the milliseconds and other fields that set() leaves alone, so the
        // instant depends only on the arguments.
        g.clear();
        g.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar cc = new ChineseCalendar(android.icu.util.TimeZone.getTimeZone("Asia/Shanghai"));
        cc.setTimeInMillis(g.getTimeInMillis());

        Lunar l = new Lunar();
        // ChineseCalendar counts years from 2637 BC.
        l.lunarYear = cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        // MONTH counts from zero, so this gives 1 to 12, one more than the MONTH_NAMES index.
        l.lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
        l.lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
        l.isLeap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        l.leapMonth = l.isLeap ? l.lunarMonth : 0;
        // Adding 60 before the second modulo keeps the index non-negative for early years; for
        // 2024, (2024 - 4) % 60 is 40, giving STEMS[0], BRANCHES[4] and ANIMALS[4].
        int cycle = ((l.lunarYear - 4) % 60 + 60) % 60;
        l.chineseEra = STEMS[cycle % 10] + BRANCHES[cycle % 12];
        l.animals = ANIMALS[cycle % 12];
        l.lunarYearStr = l.chineseEra + "年";
        l.lunarMonthStr = (l.isLeap ? "闰" : "") + MONTH_NAMES[l.lunarMonth - 1] + "月";
        l.lunarDayStr = dayName(l.lunarDay);
        // The first day of a month shows the month name instead of the day name.
        l.lunarOnDrawStr = l.lunarDay == 1 ? l.lunarMonthStr : l.lunarDayStr;
        return l;
    }

    static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Expects day 1 to 30; day 21 gives DAY_TENS[2] + DIGITS[0], and 10, 20 and 30 are handled
        // above because here they would get the next tens prefix.
        return DAY_TENS[day / 10] + DIGITS[(day - 1) % 10];
    }
}
