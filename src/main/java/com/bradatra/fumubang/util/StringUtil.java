package com.bradatra.fumubang.util;

import android.content.Context;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.domain.UserInfo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String, money and date helpers shared by the whole app. Dates travel as text in the forms
 * "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"; money as text like "12.50".
 */
public class StringUtil {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    // ---------------------------------------------------------------- blank checks

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isblank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isnotblank(String s) {
        return !isblank(s);
    }

    /**
     * Like isblank, and the text "null" counts as blank too.
     */
    public static boolean strIsblank(String s) {
        return isblank(s) || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * True for a blank value or one whose number is 0 ("0", "0.00").
     */
    public static boolean isBlackOr0(String s) {
        if (isblank(s)) {
            return true;
        }
        try {
            return new BigDecimal(s.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- checks

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean iscellphone(String s) {
        return s != null && s.trim().matches("^1\\d{10}$");
    }

    public static boolean isEmail(String s) {
        return s != null && s.trim().matches("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");
    }

    /**
     * True when the text is non-empty and made of Chinese characters only.
     */
    public static boolean isChinese(String s) {
        return s != null && s.length() > 0 && s.matches("^[\\u4e00-\\u9fa5\\u3400-\\u4dbf]+$");
    }

    /**
     * Taxpayer number: 15 to 20 letters or digits.
     */
    public static boolean isTaxpayerID(String s) {
        return s != null && s.trim().matches("^[0-9A-Za-z]{15,20}$");
    }

    /**
     * A valid mainland ID card number, 18 digits with checksum or the old 15-digit form.
     */
    public static boolean IsIDcard(String s) {
        if (isblank(s)) {
            return false;
        }
        s = s.trim();
        if (s.length() == 18) {
            return IdcardUtils.validateIdCard18(s);
        }
        if (s.length() == 15) {
            return IdcardUtils.validateIdCard15(s);
        }
        return false;
    }

    /**
     * True when the list holds a value equal to key.
     */
    public static boolean strSearch(List<String> list, String key) {
        if (list == null || key == null) {
            return false;
        }
        for (String s : list) {
            if (key.equals(s)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- numbers and money

    public static int safeParseInt(String s) {
        if (isblank(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static float safeParseFloat(String s) {
        if (isblank(s)) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A money text ("12.50", or "￥12.50" as callers pass it with its sign) as a float rounded to
     * cents; 0 for blank or non-numeric text.
     */
    public static float safeParseMoneyFloat(String s) {
        if (isblank(s)) {
            return 0f;
        }
        try {
            return new BigDecimal(s.trim().replaceFirst("^￥", "")).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Drops trailing zeros of the fraction and a leading "￥": "12.00" and "￥12.00" give "12",
     * "12.50" gives "12.5". Blank gives "0"; other text is returned as it is.
     */
    public static String cleanMoney(String amount) {
        if (isblank(amount)) {
            return "0";
        }
        String s = amount.trim().replaceFirst("^￥", "");
        if (!s.matches("^-?\\d*\\.?\\d+$") && !s.matches("^-?\\d+\\.$")) {
            return s;
        }
        if (s.indexOf('.') >= 0) {
            while (s.endsWith("0")) {
                s = s.substring(0, s.length() - 1);
            }
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        if (s.length() == 0 || "-".equals(s)) {
            return "0";
        }
        return s;
    }

    public static String removeZero(String s) {
        if (isblank(s)) {
            return s;
        }
        return cleanMoney(s);
    }

    /**
     * Rounded to cents without trailing zeros: 100f gives "100", 12.5f gives "12.5".
     */
    public static String formatMoney(float money) {
        BigDecimal b = new BigDecimal(Float.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP);
        return cleanMoney(b.toPlainString());
    }

    public static String formatMoney(Float money) {
        return formatMoney(money == null ? 0f : money.floatValue());
    }

    public static String formatMoney(double money) {
        BigDecimal b = new BigDecimal(Double.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP);
        return cleanMoney(b.toPlainString());
    }

    public static String formatMoney(String money) {
        return formatMoney(safeParseMoneyFloat(money));
    }

    /**
     * Compares dotted version names part by part as whole numbers, so "3.10" ranks above "3.9".
     * A missing or non-numeric part counts as 0. Returns -1, 0 or 1.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? parseVersionPart(pa[i]) : 0;
            int nb = i < pb.length ? parseVersionPart(pb[i]) : 0;
            if (na != nb) {
                return na > nb ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- text

    /**
     * Turns HTML line breaks ("<br>", "<br/>", "<br />") into newlines.
     */
    public static String replaceBR(String s) {
        if (s == null) {
            return null;
        }
        return s.replaceAll("(?i)<br\\s*/?>", "\n");
    }

    /**
     * A URL with each query parameter on its own line, for logs.
     */
    public static String toMutiLineOutPut(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("?", "\n?").replace("&", "\n&");
    }

    /**
     * The items joined with ",".
     */
    public static String concatList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * The first part of the text that matches the regular expression, or "".
     */
    public static String regSlice(String text, String regex) {
        if (text == null || regex == null) {
            return "";
        }
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group() : "";
    }

    /**
     * The value of a query parameter of the URL, or "" when it is absent.
     */
    public static String getUrlParValue(String url, String key) {
        if (url == null || key == null) {
            return "";
        }
        Matcher m = Pattern.compile("[?&#]" + Pattern.quote(key) + "=([^&#]*)").matcher(url);
        return m.find() ? m.group(1) : "";
    }

    /**
     * The article id of a link like ".../child_news/index/123/...", or "".
     */
    public static String getArtIDFormUrl(String url) {
        if (url == null) {
            return "";
        }
        Matcher m = Pattern.compile("/child_news/index/(\\d+)/").matcher(url);
        return m.find() ? m.group(1) : "";
    }

    /**
     * The subject name of a link like ".../subject/name?..." or ".../subject/name/...", or "".
     */
    public static String getRecName(String url) {
        if (url == null) {
            return "";
        }
        Matcher m = Pattern.compile("/subject/([^\\?/&#]+)").matcher(url);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Text with one range coloured and sized. color is a colour value, textSizePx a pixel size.
     */
    public static SpannableStringBuilder setStringColor(CharSequence text, int color, int textSizePx, int start, int end) {
        SpannableStringBuilder sb = text instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) text : new SpannableStringBuilder(text == null ? "" : text);
        int s = clamp(start, sb.length());
        int e = clamp(end, sb.length());
        if (s < e) {
            sb.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (textSizePx > 0) {
                sb.setSpan(new AbsoluteSizeSpan(textSizePx), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * Text with one range coloured and sized. colorRes is a colour resource, textSizeSp a size in
     * sp.
     */
    public static SpannableStringBuilder setStringColor(Context context, CharSequence text, int colorRes, float textSizeSp,
                                                        int start, int end) {
        int color = context.getResources().getColor(colorRes);
        int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()) + 0.5f);
        return setStringColor(text, color, px, start, end);
    }

    private static int clamp(int v, int len) {
        return v < 0 ? 0 : (v > len ? len : v);
    }

    // ---------------------------------------------------------------- dates: parse and format

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String s, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            return f.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd" or "yyyyMMdd";
     * null when none fits.
     */
    private static Date parseAny(String s) {
        if (isblank(s)) {
            return null;
        }
        s = s.trim();
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}.*")) {
            return parse(s.replaceAll("(:\\d{1,2}:\\d{1,2}).*$", "$1"), "yyyy-MM-dd HH:mm:ss");
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}")) {
            return parse(s, "yyyy-MM-dd HH:mm");
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            return parse(s.substring(0, s.indexOf(' ') > 0 ? s.indexOf(' ') : s.length()), "yyyy-MM-dd");
        }
        if (s.matches("\\d{4}/\\d{1,2}/\\d{1,2}.*")) {
            return parse(s.substring(0, s.indexOf(' ') > 0 ? s.indexOf(' ') : s.length()), "yyyy/MM/dd");
        }
        if (s.matches("\\d{8}")) {
            return parse(s, "yyyyMMdd");
        }
        if (s.matches("\\d{4}-\\d{1,2}")) {
            return parse(s, "yyyy-MM");
        }
        return null;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (also shorter forms) to a Date; null when it cannot be read.
     */
    public static Date parseDate(String s) {
        return parseAny(s);
    }

    /**
     * "yyyy-MM-dd" (or "yyyyMMdd", or with a time part) to a Date at midnight; null when it
     * cannot be read.
     */
    public static Date parseDateyyyyMMdd(String s) {
        Date d = parseAny(s);
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(d);
        clearTime(c);
        return c.getTime();
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formateDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formateDateFull(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formateDateYYMMDDHHMMSS(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A date text with its time part dropped: "2019-09-19 12:00:00" gives "2019-09-19". Text that
     * cannot be read is returned as it is.
     */
    public static String formatDateYYMMDD(String s) {
        Date d = parseAny(s);
        return d == null ? s : format(d, "yyyy-MM-dd");
    }

    /**
     * A date text as "yyyy-MM-dd HH:mm". Text that cannot be read is returned as it is.
     */
    public static String formatDateYYMMDDHM(String s) {
        Date d = parseAny(s);
        return d == null ? s : format(d, "yyyy-MM-dd HH:mm");
    }

    /**
     * A date text as "MM-dd". Text that cannot be read is returned as it is.
     */
    public static String formatDateMMDD(String s) {
        Date d = parseAny(s);
        return d == null ? s : format(d, "MM-dd");
    }

    /**
     * The month as "yyyy-MM", the form month queries use.
     */
    public static String formatDateMM(Date date) {
        return format(date, "yyyy-MM");
    }

    /**
     * "yyyy年MM月".
     */
    public static String fomateDateWithYearAndMonth(Date date) {
        return format(date, "yyyy年MM月");
    }

    public static String fomateDateWithYearAndMonth(String date) {
        Date d = parseAny(date);
        return d == null ? "" : fomateDateWithYearAndMonth(d);
    }

    /**
     * Month number 1 to 12.
     */
    public static int getMonth(Date date) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentTime() {
        return formateDate(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentExactlyTime() {
        return formateDateFull(new Date());
    }

    public static String getTomorrowDateString() {
        return formateDate(new Date(System.currentTimeMillis() + DAY_MS));
    }

    public static String getDayAfterTomorrowDateString() {
        return formateDate(new Date(System.currentTimeMillis() + 2 * DAY_MS));
    }

    // ---------------------------------------------------------------- dates: weeks

    /**
     * Weekday name ("周一" ... "周日") of a date.
     */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Weekday name of a date text, "" when it cannot be read.
     */
    public static String getWeek(String date) {
        return getWeekOfDate(parseAny(date));
    }

    /**
     * "MM月dd日 周X" for a date text; the text itself when it cannot be read.
     */
    public static String dateToWeek(String date) {
        Date d = parseAny(date);
        if (d == null) {
            return date == null ? "" : date;
        }
        return format(d, "MM月dd日") + " " + getWeekOfDate(d);
    }

    public static boolean isWeekEnd(Date date) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(date);
        int w = c.get(Calendar.DAY_OF_WEEK);
        return w == Calendar.SATURDAY || w == Calendar.SUNDAY;
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        return formateDate(date).equals(formateDate(new Date()));
    }

    /**
     * True when more than 24 hours have passed since the given epoch milliseconds.
     */
    public static boolean isMoreThanDay(long time) {
        return System.currentTimeMillis() - time > DAY_MS;
    }

    // ---------------------------------------------------------------- dates: arithmetic

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The date days after the given one, as "yyyy-MM-dd"; the input when it cannot be read.
     */
    public static String addDate(String date, int days) {
        Date d = parseAny(date);
        if (d == null) {
            return date;
        }
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return formateDate(c.getTime());
    }

    public static String addDate(String date, String days) {
        return addDate(date, safeParseInt(days));
    }

    /**
     * Whole days from start to end (the number of nights); 0 when either cannot be read.
     */
    public static int daysBetween(String start, String end) {
        Date s = parseDateyyyyMMdd(start);
        Date e = parseDateyyyyMMdd(end);
        if (s == null || e == null) {
            return 0;
        }
        return (int) Math.round((e.getTime() - s.getTime()) / (double) DAY_MS);
    }

    /**
     * Milliseconds from start to end, both "yyyy-MM-dd HH:mm:ss"; 0 when either cannot be read.
     */
    public static long hourBetween(String start, String end) {
        Date s = parseAny(start);
        Date e = parseAny(end);
        if (s == null || e == null) {
            return 0;
        }
        return e.getTime() - s.getTime();
    }

    /**
     * -1, 0 or 1 as date a is before, on or after date b (days only).
     */
    public static int compareDate(String a, String b) {
        Date da = parseDateyyyyMMdd(a);
        Date db = parseDateyyyyMMdd(b);
        if (da == null || db == null) {
            int r = String.valueOf(a).compareTo(String.valueOf(b));
            return r < 0 ? -1 : (r > 0 ? 1 : 0);
        }
        return da.before(db) ? -1 : (da.after(db) ? 1 : 0);
    }

    /**
     * -1, 0 or 1 as the month of a is before, the same as or after the month of b.
     */
    public static int compareDateYYMM(String a, String b) {
        Date da = parseAny(a);
        Date db = parseAny(b);
        if (da == null || db == null) {
            return compareDate(a, b);
        }
        int ma = Integer.parseInt(format(da, "yyyyMM"));
        int mb = Integer.parseInt(format(db, "yyyyMM"));
        return ma < mb ? -1 : (ma > mb ? 1 : 0);
    }

    /**
     * One date per month: startDate, then the same day in each of the next monthCount months.
     */
    public static Date[] getDateSource(Date startDate, int monthCount) throws ParseException {
        if (startDate == null) {
            throw new ParseException("no start date", 0);
        }
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(startDate);
        ArrayList<Date> list = new ArrayList<Date>();
        for (int i = 0; i <= monthCount; i++) {
            c.setTime(startDate);
            c.add(Calendar.MONTH, i);
            list.add(c.getTime());
        }
        return list.toArray(new Date[list.size()]);
    }

    // ---------------------------------------------------------------- countdowns

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    /**
     * Days, hours, minutes and seconds of a span, hours to seconds two digits: 90061000 ms gives
     * ["1", "01", "01", "01"].
     */
    public static ArrayList<String> getTimeInfo(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        long total = ms / 1000;
        ArrayList<String> list = new ArrayList<String>();
        list.add(String.valueOf(total / 86400));
        list.add(two(total % 86400 / 3600));
        list.add(two(total % 3600 / 60));
        list.add(two(total % 60));
        return list;
    }

    /**
     * "X天HH:mm:ss", or "HH:mm:ss" when less than a day is left.
     */
    public static String formatMillisecondsToDays(long ms) {
        ArrayList<String> t = getTimeInfo(ms);
        String hms = t.get(1) + ":" + t.get(2) + ":" + t.get(3);
        return "0".equals(t.get(0)) ? hms : t.get(0) + "天" + hms;
    }

    /**
     * "mm分ss秒", with hours in front when there are any: "1小时05分09秒".
     */
    public static String formatMillis(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        long total = ms / 1000;
        long h = total / 3600;
        String ms2 = two(total % 3600 / 60) + "分" + two(total % 60) + "秒";
        return h > 0 ? h + "小时" + ms2 : ms2;
    }

    // ---------------------------------------------------------------- stored user and city

    /**
     * The logged-in user from the stored JSON, or null.
     */
    public static UserInfo getUserInfo(Context context) {
        String s = PreferenceUtils.getPrefString(context, "USERINFOJSONSTRING", "");
        if (isblank(s)) {
            return null;
        }
        try {
            return JSON.parseObject(s, UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The logged-in user's id, or "0" when nobody is logged in.
     */
    public static String getUid(Context context) {
        UserInfo ui = getUserInfo(context);
        return ui == null || isblank(ui.getUid()) ? "0" : ui.getUid();
    }

    /**
     * The chosen city id, 1 when none is stored.
     */
    public static int queryCityID(Context context) {
        return PreferenceUtils.getPrefInt(context, "cityid", 1);
    }

    /**
     * Device id and MAC address as JSON, the form analytics test devices are registered with.
     */
    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        String deviceId = null;
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        json.put("device_id", deviceId == null ? "" : deviceId);
        json.put("mac", DeviceUtil.getMacAddress(context));
        return json.toJSONString();
    }
}
