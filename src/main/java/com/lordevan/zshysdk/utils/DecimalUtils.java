package com.lordevan.zshysdk.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on money strings, so "0.1" + "0.2" gives "0.3" and not a float error.
 */
public class DecimalUtils {

    public static String add(String v1, String v2) {
        // The result keeps the larger scale: "1.50" + "2" gives "3.50". Non-numeric input throws
        // NumberFormatException.
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    /**
     * v1 minus v2; the result may be negative.
     */
    public static String subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }
}
