/*
 * Turns a payment result into three fields, resultStatus, result and memo, from either a key-value
 * map or the brace-delimited text form. Both constructors pass each key and value to assign, which
 * keeps only those three keys and ignores any others. isok() compares the status with the success
 * code, and toString() writes the text form back out.
 */
package com.bradatra.fumubang.util.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's pay result: resultStatus, result and memo, from the map that PayTask.payV2 returns or
 * from the older text form "resultStatus={9000};memo={...};result={...}". Status "9000" means
 * paid.
 */
public class Result {

    public static final String STATUS_SUCCESS = "9000";

    private String resultStatus;
    private String result;
    private String memo;

    public Result(Map<String, String> rawResult) {
        // A null map leaves every field null, so isok() returns false.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> e : rawResult.entrySet()) {
            assign(e.getKey(), e.getValue());
        }
    }

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Values are wrapped in braces and may themselves contain ';', so split on "};".
        String[] parts = rawResult.split("\\};");
        for (String part : parts) {
            int eq = part.indexOf('=');
            // Parts with no '=' or with nothing before it have no key and are skipped.
            if (eq <= 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            // Example: "resultStatus={9000" loses its leading brace and gives "9000"; the last
            // part, "result={abc}", keeps its closing brace after the split, and the check below
            // removes it.
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{")) {
                value = value.substring(1);
            }
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            assign(key, value);
        }
    }

    private void assign(String key, String value) {
        if ("resultStatus".equals(key)) {
            resultStatus = value;
        } else if ("result".equals(key)) {
            result = value;
        } else if ("memo".equals(key)) {
            memo = value;
        }
    }

    public boolean isok() {
        // The constant is on the left of equals, so a null status gives false instead of throwing.
        return STATUS_SUCCESS.equals(resultStatus);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
