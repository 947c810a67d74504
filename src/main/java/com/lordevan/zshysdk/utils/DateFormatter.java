/*
 * Turns a string of epoch milliseconds into readable local date-time text in one of two patterns.
 */
package com.lordevan.zshysdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateFormatter {

    public static  String DATE_FORMAT_CN = "yyyy年MM月dd日 HH:mm:ss";
    public static  String DATE_FORMAT_DOT = "yyyy.MM.dd HH:mm";

    public static String formatDateTimeCn(String time){
        // A non-numeric string throws NumberFormatException here. Formatting, parsing back and
        // formatting again yields the same text as a single format at the pattern's precision;
        // null is returned only if that parse fails.
        long date = Long.parseLong(time);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_CN);
        try {
            return format.format(format.parse(format.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDateTimeDot(String time){
        long date = Long.parseLong(time);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_DOT);
        try {
            return format.format(format.parse(format.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


}
