/*
 * Checks whether an identity number is well formed by trimming it and choosing a rule set from its
 * length. Eighteen-character numbers need a valid birth date at positions 6 to 13 and a check
 * character from a weighted sum mod 11; fifteen-digit numbers need a known two-digit region prefix
 * and a valid date after "19". Ten-character numbers go through parseIdParts, which recognises
 * three letter-and-digit shapes and applies a mod 10 check, a mod 11 check or format alone. The
 * lookup tables are filled once in the static block at the end.
 */
package com.lordevan.zshysdk.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardUtils {
     /**
      * One weight per digit of the first 17 characters; weightedSum returns 0 if the lengths
      * differ.
      */
     private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
     private static Map<String, String> PROVINCE_CODES = new HashMap<>();
     private static Map<String, Integer> LETTER_VALUES = new HashMap<>();
     private static Map<String, Integer> SPECIAL_CODES = new HashMap<>();
     public static final Pattern ID_PATTERN = Pattern.compile("^[0-9]+$");
     public static final Pattern DATE_PATTERN = Pattern
            .compile("^(\\d{4})([-/]?)(\\d{2})([-/]?)(\\d{2})$");
    /**
     * E.g. a weighted sum with remainder 2 mod 11 gives 'x', which isValid18 compares against the
     * lowercased last character.
     */
    private static char computeCheckChar(String id17) {
        return checkCharForRemainder(weightedSum(id17.toCharArray()));
    }

    public static boolean isValidId(String id) {
        // Trimming happens before the length switch, so surrounding spaces are ignored; a null id
        // throws here.
        id = id.trim();
        switch (id.length()) {
            case 10: {
                String[] parts = parseIdParts(id);
                // parseIdParts reports validity as the text "true" or "false" in slot 2, and
                // returns null when no shape matches.
                if (parts != null && parts[2].equals("true")) {
                    return true;
                } else {
                    return false;
                }
            }
            case 15: {
                return isValid15(id);
            }
            case 18: {
                return isValid18(id);
            }
            default: {
                return false;
            }
        }
    }

    private static String[] parseIdParts(String code) {
        if (code == null || code.trim().length() == 0) {
            return null;
        }
        String[] ret = new String[3];
        String stripped = code.replaceAll("[()]", "");
        // Because the condition also needs the raw code to differ from 10 characters, any
        // 10-character input passes this gate, and 10 is the only length isValidId sends.
        if (stripped.length() != 8 && stripped.length() != 9
                && code.length() != 10) {
            return null;
        }
        // Letter plus nine digits, e.g. "A123456789": the second character must be 1 or 2,
        // otherwise the result is "false" without running the checksum.
        if (code.matches("^[a-zA-Z][0-9]{9}$")) {
            ret[0] = "";

            String sexTmp = code.substring(1, 2);
            if (sexTmp.equals("1"))
                ret[1] = "";
            else if (sexTmp.equals("2"))
                ret[1] = "";
            else {
                ret[1] = "";
                ret[2] = "false";
                return ret;
            }
            if (!isValid10Digit(code)) {
                ret[2] = "false";
            } else {
                ret[2] = "true";
            }
        } else if (code.matches("^[157][0-9]{6}\\(?[0-9A-Z]\\)?$")) {
            ret[0] = "";
            ret[1] = "";
            // 澳门证件没有公开的校验位规则，格式即校验
            ret[2] = "true";
        } else if (!code.matches("^[A-Z]{1,2}[0-9]{6}\\(?[0-9A]\\)?$")) {
            return null;
        } else {
            ret[0] = "";
            ret[1] = "";
            if (!isValidSpecialId(code)) {
                ret[2] = "false";
            } else {
                ret[2] = "true";
            }
        }
        return ret;
    }

    private static boolean isValid15(String idCard) {
        if (15 != idCard.length()) {
            return false;
        }
        if (matchesPattern(ID_PATTERN, idCard)) {
            String proCode = idCard.substring(0, 2);
            // The first two digits must be a key of PROVINCE_CODES; the map's values are never
            // read.
            if (PROVINCE_CODES.get(proCode) == null) {
                return false;
            }
            String birthCode = idCard.substring(6, 12);
            // Fifteen-digit numbers carry a six-digit yyMMdd date, so "800101" becomes "19800101";
            // no check digit is tested on this path.
            birthCode = "19" + birthCode;
            return isValidDate(birthCode);
        }
        return false;
    }

    private static boolean isValid18(String idCard) {
        if (18 != idCard.length()) {
            return false;
        }
        String dateStr = idCard.substring(6, 14);
        if (!isValidDate(dateStr)) {
            return false;
        }

        String id17 = idCard.substring(0, 17);
        char checkChar = Character.toLowerCase(idCard.charAt(17));
        // The digit test runs first, so weightedSum's Integer.parseInt is never reached with a
        // non-digit; lowercasing lets a final 'X' match the computed 'x'.
        return matchesPattern(ID_PATTERN, id17)
                && computeCheckChar(id17) == checkChar;
    }

    private static boolean isValidSpecialId(String code) {
        String cleaned = code.replaceAll("[()]", "");
        int num = 0;
        if (cleaned.length() == 9) {
            // Subtracting 55 maps 'A' to 10 through 'Z' to 35. With two letters the weights are 9
            // and 8, and the first letter is dropped so cleaned again starts at the weight-8
            // letter; with one letter the constant 522 is added instead of a second letter term.
            num += (Character.toUpperCase(cleaned.charAt(0)) - 55) * 9;
            num += (Character.toUpperCase(cleaned.charAt(1)) - 55) * 8;
            cleaned = cleaned.substring(1, 9);
        } else {
            num += (Character.toUpperCase(cleaned.charAt(0)) - 55) * 8;
            num += 522;
        }
        // Only the presence of the first character as a key in SPECIAL_CODES matters; the mapped
        // numbers are never read.
        String codeTmp = code.substring(0, 1);
        if (SPECIAL_CODES.get(codeTmp) == null) {
            return false;
        }
        codeTmp = cleaned.substring(1, 7);
        // 最后一位
        String endTmp = cleaned.substring(7, 8);
        char[] chars = codeTmp.toCharArray();
        int bit = 7;
        // Six digits are weighted 7 down to 2, then the check character adds 10 for A or its digit
        // value; e.g. "A123456(3)": 80 + 522 + 77 + 3 = 682 = 11 × 62, so it passes.
        for (char c : chars) {
            num += Integer.parseInt(String.valueOf(c)) * bit;
            bit--;
        }
        if ("A".equals(endTmp.toUpperCase())) {
            num += 10;
        } else {
            num += Integer.parseInt(endTmp);
        }
        if (num % 11 != 0) {
            return false;
        }
        return true;
    }

    private static boolean isValid10Digit(String code) {
        if (code == null || code.trim().length() == 0)
            return false;
        String codeTmp = code.substring(0, 1);
         // LETTER_VALUES has only capital keys, so a lowercase first letter, which the pattern in
         // parseIdParts allows, fails here.
         Integer beginNum = LETTER_VALUES.get(codeTmp);
        if (beginNum == null){
             return false;
        }
        String midTmp = code.substring(1, 9);
         String endTmp = code.substring(9, 10);
        // The letter's two-digit value is split into tens plus units times 9, then digits 1 to 8
        // get weights 8 down to 1; e.g. "A123456789": 1 + 0 + 120 = 121, mod 10 is 1, so the last
        // digit must be 9.
        int sum = beginNum.intValue() / 10 + beginNum.intValue() % 10 * 9;
        char[] chars = midTmp.toCharArray();
        int bit = 8;
        for (char c : chars) {
            sum += Integer.parseInt(String.valueOf(c)) * bit;
            bit--;
        }
        int mod = sum % 10;
        // A remainder of 0 maps to check digit 0 rather than 10.
        int num = mod == 0 ? 0 : 10 - mod;
        if (num != Integer.parseInt(endTmp))
            return false;
        return true;
    }

    private static char checkCharForRemainder(int remainder) {
        // Weighted sums of digits are never negative, so the mod yields 0 to 10 and the trailing
        // space is never returned for them.
        switch (remainder % 11) {
            case 0: {
                return '1';
            }
            case 1: {
                return '0';
            }
            case 2: {
                return 'x';
            }
            case 3: {
                return '9';
            }
            case 4: {
                return '8';
            }
            case 5: {
                return '7';
            }
            case 6: {
                return '6';
            }
            case 7: {
                return '5';
            }
            case 8: {
                return '4';
            }
            case 9: {
                return '3';
            }
            case 10: {
                return '2';
            }
        }
        return ' ';
    }

    private static int weightedSum(char id17[]) {
        int weights[] = WEIGHTS;
        if (weights.length != id17.length) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < id17.length; i++) {
            sum += Integer.parseInt(String.valueOf(id17[i])) * weights[i];
        }
        return sum;
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    private static boolean isLeapYear(int year) {
        return new GregorianCalendar().isLeapYear(year);
    }

    /**
     * 校验日期字符串
     */
    public static boolean isValidDate(CharSequence dateChars) {
        if (matchesPattern(DATE_PATTERN, dateChars)) {
            // The pattern accepts an optional - or / between the parts, e.g. "19900101" or
            // "1990-01-01"; the full match is tested first, and find then reads the groups.
            Matcher m = DATE_PATTERN.matcher(dateChars);
            if (m.find()) {
                int year = Integer.parseInt(m.group(1));
                int month = Integer.parseInt(m.group(3));
                int day = Integer.parseInt(m.group(5));
                return isValidDate(year, month, day);
            }
        }
        return false;
    }

    /**
     * 校验年月日, 年份须在1900与今年之间
     */
    public static boolean isValidDate(int year, int month, int day) {
        // The upper bound is the current year from the device clock, so a future year fails even
        // if the date is otherwise valid.
        int nowyear = getYear(new Date());
        if (year < 1900 || year > nowyear) {
            return false;
        }
        if (month < 1 || month > 12) {
            return false;
        }
        if (day < 1 || day > 31) {
            return false;
        }
        if (day == 31
                && (month == 4 || month == 6 || month == 9 || month == 11)) {
            return false;
        }
        // February allows 29 only in leap years, e.g. 2000-02-29 passes and 1900-02-29 fails; 30
        // and 31 always fail.
        if (month == 2) {
            if (day < 29) {
                return true;
            }
            if (day == 29 && isLeapYear(year)) {
                return true;
            }
            return false;
        }
        return true;
    }

    private static boolean matchesPattern(Pattern pattern, CharSequence s) {
        // A null pattern or input yields false rather than an exception.
        return s != null && pattern != null ? pattern.matcher(s).matches()
                : false;
    }

    static {
        PROVINCE_CODES.put("11", "");
        PROVINCE_CODES.put("12", "");
        PROVINCE_CODES.put("13", "");
        PROVINCE_CODES.put("14", "");
        PROVINCE_CODES.put("15", "");
        PROVINCE_CODES.put("21", "");
        PROVINCE_CODES.put("22", "");
        PROVINCE_CODES.put("23", "");
        PROVINCE_CODES.put("31", "");
        PROVINCE_CODES.put("32", "");
        PROVINCE_CODES.put("33", "");
        PROVINCE_CODES.put("34", "");
        PROVINCE_CODES.put("35", "");
        PROVINCE_CODES.put("36", "");
        PROVINCE_CODES.put("37", "");
        PROVINCE_CODES.put("41", "");
        PROVINCE_CODES.put("42", "");
        PROVINCE_CODES.put("43", "");
        PROVINCE_CODES.put("44", "");
        PROVINCE_CODES.put("45", "");
        PROVINCE_CODES.put("46", "");
        PROVINCE_CODES.put("50", "");
        PROVINCE_CODES.put("51", "");
        PROVINCE_CODES.put("52", "");
        PROVINCE_CODES.put("53", "");
        PROVINCE_CODES.put("54", "");
        PROVINCE_CODES.put("61", "");
        PROVINCE_CODES.put("62", "");
        PROVINCE_CODES.put("63", "");
        PROVINCE_CODES.put("64", "");
        PROVINCE_CODES.put("65", "");
        PROVINCE_CODES.put("71", "");
        PROVINCE_CODES.put("81", "");
        PROVINCE_CODES.put("82", "");
        PROVINCE_CODES.put("91", "");

        LETTER_VALUES.put("A", 10);
        LETTER_VALUES.put("B", 11);
        LETTER_VALUES.put("C", 12);
        LETTER_VALUES.put("D", 13);
        LETTER_VALUES.put("E", 14);
        LETTER_VALUES.put("F", 15);
        LETTER_VALUES.put("G", 16);
        LETTER_VALUES.put("H", 17);
        LETTER_VALUES.put("J", 18);
        LETTER_VALUES.put("K", 19);
        LETTER_VALUES.put("L", 20);
        LETTER_VALUES.put("M", 21);
        LETTER_VALUES.put("N", 22);
        LETTER_VALUES.put("P", 23);
        LETTER_VALUES.put("Q", 24);
        LETTER_VALUES.put("R", 25);
        LETTER_VALUES.put("S", 26);
        LETTER_VALUES.put("T", 27);
        LETTER_VALUES.put("U", 28);
        LETTER_VALUES.put("V", 29);
        LETTER_VALUES.put("X", 30);
        LETTER_VALUES.put("Y", 31);
        LETTER_VALUES.put("W", 32);
        LETTER_VALUES.put("Z", 33);
        LETTER_VALUES.put("I", 34);
        LETTER_VALUES.put("O", 35);

        SPECIAL_CODES.put("A", 1);
        SPECIAL_CODES.put("B", 2);
        SPECIAL_CODES.put("C", 3);
        SPECIAL_CODES.put("N", 14);
        SPECIAL_CODES.put("O", 15);
        SPECIAL_CODES.put("R", 18);
        SPECIAL_CODES.put("U", 21);
        SPECIAL_CODES.put("W", 23);
        SPECIAL_CODES.put("X", 24);
        SPECIAL_CODES.put("Z", 26);
    }
}
