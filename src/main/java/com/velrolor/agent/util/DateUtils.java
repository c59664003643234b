/*
 * Formats and parses the day, month and year texts used by the pickers and request parameters,
 * each time with a fresh SimpleDateFormat in the default locale and time zone. The join methods
 * build the same texts from picker parts, zero-padding month and day so they match the format
 * methods' output.
 */
package com.velrolor.agent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日、月、年选择器的日期文本，也是发给服务端的day、month、year参数：日"yyyy-MM-dd"，月"yyyy-MM"，年"yyyy"。
 */
public final class DateUtils {

    /**
     * A new SimpleDateFormat per call, since the tasks call this off the UI thread.
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDay(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * SimpleDateFormat is lenient by default, so "2015-02-30" parses as 2 March 2015.
     */
    public static Date parseDay(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text);
    }

    /**
     * The picker gives unpadded parts ("2015", "3", "9"); the result reads like formatDay's.
     */
    public static String joinDay(String year, String month, String day) {
        return year + "-" + pad(month) + "-" + pad(day);
    }

    /**
     * Reads a year followed by a month row's day ("MM-dd"), e.g. "2015" + "03-09".
     */
    public static Date parseDate(String text) throws ParseException {
        // The year's four digits and the month's two run together: "201503-09" reads as 9 March
        // 2015.
        return new SimpleDateFormat("yyyyMM-dd").parse(text);
    }

    public static String formatMonth(Date date) {
        return format(date, "yyyy-MM");
    }

    public static Date parseMonth(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM").parse(text);
    }

    public static String joinMonth(String year, String month) {
        return year + "-" + pad(month);
    }

    public static String formatYear(Date date) {
        return format(date, "yyyy");
    }

    public static Date parseYear(String text) throws ParseException {
        return new SimpleDateFormat("yyyy").parse(text);
    }

    private static String pad(String part) {
        // One-digit parts get a leading zero, so "3" becomes "03" while "12" stays; a null part
        // throws.
        return part.length() < 2 ? "0" + part : part;
    }
}
