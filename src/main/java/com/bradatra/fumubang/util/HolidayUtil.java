package com.bradatra.fumubang.util;

/**
 * Traditional lunar holidays.
 */
public class HolidayUtil {

    /**
     * The lunar holiday of a day, given its lunar date and the next day's (the next day tells
     * whether this is New Year's Eve, since the twelfth month has 29 or 30 days). "" when there is
     * none or a date is missing. Days of a leap month are never holidays.
     */
    public static String getLunarHoliday(Lunar today, Lunar tomorrow) {
        if (today == null || today.isLeap) {
            return "";
        }
        int m = today.lunarMonth;
        int d = today.lunarDay;
        if (m == 12 && tomorrow != null && !tomorrow.isLeap && tomorrow.lunarMonth == 1 && tomorrow.lunarDay == 1) {
            return "除夕";
        }
        if (m == 1 && d == 1) {
            return "春节";
        }
        if (m == 1 && d == 15) {
            return "元宵节";
        }
        if (m == 5 && d == 5) {
            return "端午节";
        }
        if (m == 7 && d == 7) {
            return "七夕";
        }
        if (m == 8 && d == 15) {
            return "中秋节";
        }
        if (m == 9 && d == 9) {
            return "重阳节";
        }
        if (m == 12 && d == 8) {
            return "腊八节";
        }
        return "";
    }
}
