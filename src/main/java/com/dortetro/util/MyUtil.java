/*
 * Static helpers for blank checks on strings, arrays, collections and maps, for formatting and
 * parsing dates in UTC or GMT with a caller-supplied SimpleDateFormat pattern, for pattern checks
 * on email and mobile strings, and for turning "day/month/year" text into Calendar, Date or
 * Timestamp values. The date chain runs createTimestamp to createDate to createDateAsCalendar, and
 * each step passes null upward when the text is blank or unreadable. Each call builds its own
 * formatter or Pattern, so no state is shared between calls.
 */
package com.dortetro.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class MyUtil {

    /**
     * The length check runs on the trimmed text, so whitespace-only input such as " " counts as
     * empty.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null) {
            return true;
        }

        return (str.trim().length() == 0);
    }

    public static boolean isNullOrEmpty(Object[] arr) {
        if (arr == null) {
            return true;
        }

        return (arr.length == 0);
    }

    public static boolean isNullOrEmpty(Collection c) {
        if (c == null) {
            return true;
        }

        return c.isEmpty();
    }

    public static boolean isNullOrEmpty(Map map) {
        if (map == null) {
            return true;
        }

        return map.isEmpty();
    }

    /**
     * True for null or for exactly the text "0"; "" and " 0" both give false.
     */
    public static boolean isNullOrAll(String str) {
        if (str == null) {
            return true;
        }

        return String.valueOf(0).equals(str);
    }

    /**
     * Never returns null: blank input becomes "" and any other input is trimmed, so "  ab " gives
     * "ab".
     */
    public static String toEmptyString(String str) {
        return isNullOrEmpty(str) ? "" : str.trim();
    }

    /**
     * Formats in the Zulu zone and then appends a literal "Z", so the pattern passed in should not
     * print its own zone marker.
     */
    public static String getUTCDateTime(Date dt, String dateTimeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        TimeZone tz = TimeZone.getTimeZone("Zulu");
        sdf.setTimeZone(tz);        
        return sdf.format(dt) + "Z";
    }
    
    public static java.util.Date getLocalDateTimeFromUTC(String strDateGMT, String dateTimeFormat) throws Exception {
        if (strDateGMT == null) {
            return null;
        }
        
        // Every "Z" is stripped before parsing, so the pattern must match the text without it; the
        // formatter's zone still makes the fields read as UTC.
        strDateGMT = strDateGMT.replace("Z", "");
        
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        TimeZone tz = TimeZone.getTimeZone("Zulu");
        sdf.setTimeZone(tz);
        // Text that does not match the pattern makes parse throw a ParseException, which leaves
        // through the throws clause.
        return sdf.parse(strDateGMT);
    }

    public static String getGMTDateTime(Date dt, String dateTimeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(tz);        
        // Unlike getUTCDateTime, no suffix is added to the formatted text.
        return sdf.format(dt);
    }
    
    public static java.util.Date getLocalDateTimeFromGMT(String strDateGMT, String dateTimeFormat) throws Exception {
        if (strDateGMT == null) {
            return null;
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(tz);
        return sdf.parse(strDateGMT);
    }

    public static boolean isValidEmailAddress(String email) {
        if (MyUtil.isNullOrEmpty(email)) {
            return false;
        }

        email = email.toLowerCase();
        Pattern regexPattern = Pattern.compile(".+@.+\\.[a-z]+");
        return regexPattern.matcher(email).matches();
    }

    public static boolean isValidMobileNo(String mobileNo) {
        // The whole string must be "+", one to three digits, a hyphen, then six to twelve digits,
        // e.g. "+1-123456".
        Pattern regexPattern = Pattern.compile("\\+\\d{1,3}-\\d{6,12}");
        return regexPattern.matcher(mobileNo).matches();
    }

    /**
     * Null comes back for blank text or text createDate cannot read; otherwise the Timestamp holds
     * the same milliseconds as the parsed Date.
     */
    public static Timestamp createTimestamp(String dateStr) {
        if (dateStr != null && dateStr.trim().length() != 0) {
            Date date = createDate(dateStr);
            if (date != null)
                return new Timestamp(date.getTime());
        }

        return null;
    }

    public static Date createDate(String dateStr) {
        Calendar cal = createDateAsCalendar(dateStr);
        return cal == null ? null : cal.getTime();
    }

    /**
     * Tokens are read in the order day, month, year with "/" as the separator; tokens after the
     * third are ignored.
     */
    public static Calendar createDateAsCalendar(String dateStr) {
        if (dateStr == null || dateStr.trim().length() == 0) {
            return null;
        }

        try {
            StringTokenizer st = new StringTokenizer(dateStr, "/");
            int day = Integer.parseInt(st.nextToken());
            int month = Integer.parseInt(st.nextToken());
            int year = Integer.parseInt(st.nextToken());

            // Calendar.getInstance uses the default zone and is lenient, so out-of-range parts
            // such as day 32 roll into the next month instead of failing.
            Calendar cal = Calendar.getInstance();
            // Calendar months start at 0, so a month token of 3 is stored as 2.
            cal.set(year, month - 1, day, 0, 0, 0);
            // set(year, ...) leaves the current milliseconds in place; clearing them makes equal
            // date strings give equal times.
            cal.set(Calendar.MILLISECOND, 0);

            return cal;
        } catch (Exception ex) {
            System.out.println("DateFormatHelper:createDate:unable to create date: " + dateStr);
        }

        return null;
    }

}
