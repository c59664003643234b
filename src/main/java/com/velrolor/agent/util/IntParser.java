/*
 * Turns loosely typed numbers from Gson maps, server text and input fields into int or double,
 * falling back to a default instead of throwing everywhere except parseDouble.
 */
package com.velrolor.agent.util;

import java.text.DecimalFormat;

/**
 * 数值解析。Gson gives JSON numbers as Double (4.0), and the server or an EditText may give "4" or
 * "4.0"; all of them read as 4.
 */
public final class IntParser {

    /**
     * Throws NumberFormatException for text that is not a number, e.g. when validating an amount
     * like "100.00".
     */
    public static double parseDouble(String text) {
        // A null text throws NullPointerException from trim.
        return Double.parseDouble(text.trim());
    }

    /**
     * A Number, or text such as "30", "30.0" or " 30 ", truncated to int; anything else gives def.
     */
    public static int parseInt(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return def;
        }
        try {
            // Parsed as a double first so "30.0" works, then cut toward zero: "30.9" gives 30 and
            // "-2.5" gives -2.
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * null or text that is not a number gives 0.
     */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 金额或单数的显示：1250.0 → "1250"，12.5 → "12.5"，null → "0"，最多两位小数
     */
    public static String format(Object value) {
        // Rounds to at most two places, e.g. 3.456 gives "3.46", and drops trailing zeros.
        return new DecimalFormat("0.##").format(toDouble(value));
    }
}
