package com.lordevan.zshysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the server's times, which arrive as epoch milliseconds in a String.
 */
public class DateUtils {

    /**
     * Date and time, for example "1714579200000" gives "2024.05.02 00:00" in UTC+8.
     */
    public static String formatTime(String time) {
        return DateFormatter.formatDateTimeDot(time);
    }

    /**
     * Date only, for example "1714579200000" gives "2024.05.02" in UTC+8.
     */
    public static String formatDate(String time) {
        // Uses the device's default time zone; a non-numeric or null time throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(time)));
    }
}
