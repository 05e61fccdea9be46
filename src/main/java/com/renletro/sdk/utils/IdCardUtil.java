/*
 * Accepts an ID number only when its shape fits and its embedded birth date is a real calendar
 * date. For 18-digit numbers, the last character must also match a weighted checksum of the first
 * 17 digits.
 */
package com.renletro.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号码校验：18 位（含校验码）或 15 位旧号码
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValid(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lowercase final x pass.
        String id = idcard.trim().toUpperCase();
        if (id.matches("\\d{15}")) {
            // 15-digit numbers have no checksum and a two-digit year, so "800101" becomes
            // "19800101" before the date check.
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected last character; e.g. a sum of 100 gives
        // 100 % 11 = 1, so the number must end in '0'.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
