package com.bradatra.fumubang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mainland ID card number checks.
 */
public class IdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 characters: 17 digits with a real birth date at 6..13, then the check character (a
     * digit or X) that matches the weighted sum.
     */
    public static boolean validateIdCard18(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        String body = idCard.substring(0, 17);
        if (!body.matches("\\d{17}") || !isValidBirth(body.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * 15 digits with a real birth date (yyMMdd) at 6..11.
     */
    public static boolean validateIdCard15(String idCard) {
        if (idCard == null || !idCard.matches("\\d{15}")) {
            return false;
        }
        return isValidBirth("19" + idCard.substring(6, 12), "yyyyMMdd");
    }

    private static boolean isValidBirth(String s, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            Date d = f.parse(s);
            return d.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
