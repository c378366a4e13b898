package com.dortetro.finance.date;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class represents dates based on gregorian calendar.
 * <p/>
 * Underlying data of the class is represented by two integers: year and day of the year.
 * The default constructor creates an instance representing today's date, other constructors accept
 * the corresponding year and day of the year, year, month and day, a day count or a Java date as parameters.
 * For example, a year start date can be constructed by providing a year and 1 as the day of the year.
 */
public class CalendarDate
        implements Comparable<CalendarDate>, Serializable {

    // Reference date to which day no is calculated: 1st day of 1901
    public static final int REF_YEAR = 1901;
    // 400 years = 146097 days
    protected static final int DAYS_IN_400_YEARS = 146097;
    // 4 years = 365 * 4 + 1 = 1461 days (one leap year)
    protected static final int DAYS_IN_4_YEARS_WITH_A_LEAP_YEAR = 1461;
    // 4 years = 365 * 4 = 1460 days (no leap year)
    protected static final int DAYS_IN_4_YEARS_WITHOUT_A_LEAP_YEAR = 1460;
    // century with 25 leap years -> 365 * 100 + 25 = 36525 days
    protected static final int DAYS_IN_A_LEAP_CENTURY = 36525;
    // century with 24 leap years -> 365 * 100 + 24 = 36524 days
    protected static final int DAYS_IN_A_NONLEAP_CENTURY = 36524;
    protected static final int DAYS_IN_A_LEAP_YEAR = 366;
    protected static final int DAYS_IN_A_NONLEAP_YEAR = 365;
    protected int year; // the no representing year
    // the no of day in the year - for example, Feb 1st is represented by 32
    protected int dayOfYear;
    public static final int DAYS_TO_FEB = 31;
    public static final int DAYS_TO_MARCH = 59;
    public static final int DAYS_TO_APRIL = 90;
    public static final int DAYS_TO_MAY = 120;
    public static final int DAYS_TO_JUNE = 151;
    public static final int DAYS_TO_JULY = 181;
    public static final int DAYS_TO_AUGUST = 212;
    public static final int DAYS_TO_SEPTEMBER = 243;
    public static final int DAYS_TO_OCTOBER = 273;
    public static final int DAYS_TO_NOVEMBER = 304;
    public static final int DAYS_TO_DECEMBER = 334;

    /**
     * Constructs an instance, initialising it with today's date.
     */
    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        dayOfYear = getDayOfYear(year, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Constructs an instance with dayCount being the number of days since 1st January in REF_YEAR
     *
     * @param dayCount day count of the date
     */
    public CalendarDate(int dayCount) {
        // whole 400-year cycles
        int years = dayCount / DAYS_IN_400_YEARS;
        // Once the 400-year cycles are removed, dayCount is 0..146096 and counts from 1st January
        // of a year at the start of a cycle (1901, 2301, ...); a negative dayCount leaves a
        // negative remainder here.
        dayCount %= DAYS_IN_400_YEARS;
        years *= 400;
        // present date is in an nth century of a 400-year cycle
        int centuries;
        // The first century of each cycle (1901-2000) holds the 400-year leap day 2000, so it is
        // 36525 days long and the three after it are 36524 days each.
        if (dayCount > DAYS_IN_A_LEAP_CENTURY) {
            centuries = (dayCount - DAYS_IN_A_LEAP_CENTURY)
                    / DAYS_IN_A_NONLEAP_CENTURY + 1;
            dayCount = (dayCount - DAYS_IN_A_LEAP_CENTURY)
                    % DAYS_IN_A_NONLEAP_CENTURY;
        } else {
            centuries = 0;
        }
        years += centuries * 100;
        // present date is in an nth 4-year cycle of a century cycle
        int fourYearCycles = dayCount / DAYS_IN_4_YEARS_WITH_A_LEAP_YEAR;
        dayCount %= DAYS_IN_4_YEARS_WITH_A_LEAP_YEAR;
        years += fourYearCycles * 4;
        // present date is in an nth year of a 4-year cycle
        int yearsInCycle = dayCount / DAYS_IN_A_NONLEAP_YEAR;
        dayCount %= DAYS_IN_A_NONLEAP_YEAR;
        years += yearsInCycle;
        // The last day of a 4-year block (day 1460, the leap year's 366th day) divides to 4 whole
        // years; it is put back as the 366th day of the fourth year instead.
        if (yearsInCycle == 4) {
            years--;
            dayCount = DAYS_IN_A_NONLEAP_YEAR;
        }
        years += REF_YEAR;

        // Now adjust for the starting year
        year = years;

        // dayCount is zero-based here, while dayOfYear starts at 1 for 1st January.
        dayCount++;

        dayOfYear = dayCount;
    }

    /**
     * Constructs an instance
     *
     * @param year      the year of the date
     * @param dayOfYear the day of the year
     */
    public CalendarDate(int year, int dayOfYear) {
        // The pair is stored as given with no range check, so dayOfYear may fall outside
        // 1..365/366.
        this.year = year;
        this.dayOfYear = dayOfYear;
    }

    /**
     * Constructs an instance
     *
     * @param year  the year of the date
     * @param month the month of the date
     * @param day   the day of the date
     */
    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.dayOfYear = getDayOfYear(year, month, day);
    }

    /**
     * Additional constructor to convert Java dates to local date format
     *
     * @param date date
     */
    public CalendarDate(Date date) {
        // Goes through Calendar in the default time zone, so the result is the local calendar day
        // of the instant.
        this(date.getTime());
    }

    /**
     * Additional constructor to convert Java dates to local date format
     *
     * @param time time with milliseconds
     */
    public CalendarDate(long time) {
        // Any time of day is dropped; only the local year, month and day are kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        this.year = calendar.get(Calendar.YEAR);
        this.dayOfYear = getDayOfYear(year, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Constructs an instance from a string date in DD/MM/YYYY format
     *
     * @param date the date
     */
    public CalendarDate(String date) {
        // Expects exactly day/month/year separated by '/'; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
        String dateArr[] = date.split("/");
        int day = Integer.parseInt(dateArr[0]);
        int month = Integer.parseInt(dateArr[1]);
        int year = Integer.parseInt(dateArr[2]);

        this.year = year;
        this.dayOfYear = getDayOfYear(year, month, day);
    }

    /**
     * Gets the day of the year
     *
     * @param year  the year the year which the day of the year is part of
     * @param month the month for which the day of the year is being calculated
     * @param day   the day of the month of the day for which the day of the year is being calculated
     * @return the day of the year
     */
    public static final int getDayOfYear(int year, int month, int day) {
        // Index i holds the days before month i+1 in a non-leap year; month must be 1..12 or the
        // lookup throws ArrayIndexOutOfBoundsException. Day is not checked against the month
        // length.
        int[] dayOfYears = {0, DAYS_TO_FEB, DAYS_TO_MARCH, DAYS_TO_APRIL,
                DAYS_TO_MAY, DAYS_TO_JUNE, DAYS_TO_JULY, DAYS_TO_AUGUST,
                DAYS_TO_SEPTEMBER, DAYS_TO_OCTOBER, DAYS_TO_NOVEMBER,
                DAYS_TO_DECEMBER};

        int dayOfYear;

        // 29th February is added only for months after February, e.g. 1st March 2004 = 59 + 1 + 1
        // = 61.
        if (month > 2) {
            int leapDays = getLeapDayNo(year);
            dayOfYear = dayOfYears[month - 1] + day + leapDays;
        } else {
            dayOfYear = dayOfYears[month - 1] + day;
        }

        return dayOfYear;
    }

    /**
     * Gets the number of days in the month given in parameter
     *
     * @param year  The year is which the month is located
     * @param month The specified month
     * @return Number of days in the month
     */
    public static final int getDaysInMonth(int year, int month) {
        // month must be 1..12, or the array lookup throws.
        int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days = 0;
        if (month == 2 && isLeapYear(year)) {
            days = 29;
        } else {
            days = daysInMonth[month - 1];
        }
        return days;
    }

    /**
     * Gets the number of days in a year
     *
     * @param year the year
     * @return the number of days in a year
     */
    public static final int getDaysInYear(int year) {
        int daysInYear = DAYS_IN_A_NONLEAP_YEAR;

        if (isLeapYear(year)) {
            daysInYear = DAYS_IN_A_LEAP_YEAR;
        }

        return daysInYear;
    }

    /*
     * Gets the duration between two dates in days
     *
     * @param date1 first date
     * @param date2 date to which days are calculated
     * @return the days between first and second dates
     */
    public static final int getDuration(CalendarDate date1, CalendarDate date2) {
        // Always zero or positive, whatever the order of the two dates.
        return Math.abs(date1.getDayCount() - date2.getDayCount());
    }

    /**
     * Gets the number of leap days between January 1st and 29th February of
     * the given year
     *
     * @param year the year
     * @return 1 if the year is a leap year, 0 otherwise
     */
    public static final int getLeapDayNo(int year) {
        int leapDays = 0;

        if (isLeapYear(year)) {
            leapDays = 1;
        }

        return leapDays;
    }

    /**
     * Gets the number of leap years between January 1st and 31 December
     * of the given year
     *
     * @param year the year which the leap year no is calculated
     * @return the number of leap years between 1st January 1901 and 31st December
     *         of given year
     */
    private static final int getLeapYearNo(int year) {
        // year is an offset from 1901. The 400-year term counts the leap years ending in 00 that
        // stay leap (2000 at offset 99, up to offset 99 counted from 100); each full century adds
        // 24 leap years, and years past the century add one for every four. E.g. offset 103 (2004
        // end) gives 0 + 24 + 0 = 24.
        int leapYears = (year + 300) / 400;
        int centuries = year / 100;
        leapYears += centuries * 24;
        year = year - (centuries * 100);
        return leapYears + (year / 4);
    }

    /**
     * Gets the number of leap years between January 1st of first given year
     * and 31 December of the second given year
     *
     * @param year1 first year
     * @param year2 second year
     * @return the number of leap years between first and second year dates
     */
    public static final int getLeapYearNo(int year1, int year2) {
        // Both years are turned into offsets from REF_YEAR first, as the private overload expects.
        int leapYears1 = getLeapYearNo(year1 - REF_YEAR);
        // The second offset is taken at the year after year2, so that year2 itself is counted.
        int leapYears2 = getLeapYearNo(year2 + 1 - REF_YEAR);

        return leapYears2 - leapYears1;
    }

    /**
     * Gets the date that is the end date of the year
     *
     * @param year the year
     * @return the end date of the year
     */

    public static final CalendarDate getYearEndDate(int year) {
        return new CalendarDate(year, 12, 31);
    }

    /**
     * Gets the date that is the start date of the year
     *
     * @param year the year
     * @return the start date of the year
     */

    public static final CalendarDate getYearStartDate(int year) {
        return new CalendarDate(year, 1);
    }

    /**
     * Verifies whether the year given in parameter is a leap year
     *
     * @param year the year
     * @return true is the year is a leap year, false otherwise
     */
    public static final boolean isLeapYear(int year) {
        // Gregorian rule: multiples of 400 are leap, other multiples of 100 are not, other
        // multiples of 4 are.
        if ((year % 400) == 0) {
            return true;
        }

        if ((year % 100) == 0) {
            return false;
        }

        return year % 4 == 0;
    }

    /**
     * Adds a number of days to current instance of a date
     *
     * @param days the number of days
     */
    public CalendarDate addDay(int days) {
        // Goes through the day count, so it carries correctly across month and year ends; negative
        // days go backwards.
        return new CalendarDate(getDayCount() + days);
    }

    /**
     * Adds a number of months to current instance of a date
     *
     * @param month the number of months
     * @param roll  if true, will adjust result to last day of month
     *              in case the the resulting month is shorter than the initial month
     */
    public CalendarDate addMonth(int month, boolean roll) {
        // Returns this instance itself, not a copy.
        if (month == 0) {
            return this;
        }

        // Calendar.add already clamps the day to the end of a shorter month, e.g. 31st January + 1
        // month gives 28th or 29th February.
        boolean incrementDate = month > 0;
        int originalNoOfDays = getDayOfMonth();
        Calendar calendar = getCalendar();
        calendar.add(Calendar.MONTH, month);

        CalendarDate newDate = new CalendarDate(calendar.getTimeInMillis());

        // With roll set, a day lost to that clamping is added back as extra days for forward moves
        // only, e.g. 31st January + 1 month becomes 3rd March in a non-leap year; backward moves
        // keep the clamped day.
        if (incrementDate && roll && (newDate.getDayOfMonth() != originalNoOfDays)) {
            newDate = newDate.addDay(originalNoOfDays - newDate.getDayOfMonth());
        }

        return newDate;
    }

    /**
     * Adds a number of years to current instance of a date
     *
     * @param years the number of years
     */
    public CalendarDate addYear(int years) {
        // Same month and day in the new year; 29th February in a non-leap target becomes day 60,
        // which is 1st March.
        return new CalendarDate(year + years, getMonth(), getDayOfMonth());
    }

    /**
     * Compares the dates
     *
     * @param date date to be compared with
     * @return 0 if the two dates are the same date, a negative number if the date before this one,
     *         positive otherwise
     */
    public final int compareTo(CalendarDate date) {
        // Year first, then day of year, so this orders dates in the calendar as long as dayOfYear
        // is inside its year.
        int result = getYear() - date.getYear();

        if (result == 0) {
            result = getDayOfYear() - date.getDayOfYear();
        }

        return result;
    }

    /**
     * Verifies if two dates are the same
     */
    public final boolean equals(CalendarDate date) {
        return date.getYear() == year && date.getDayOfYear() == dayOfYear;
    }

    /**
     * Gets the calendar of current date
     *
     * @return the calendar of current date
     */
    public final Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Local midnight in the default time zone; milliseconds are cleared next so equal dates
        // give equal instants.
        calendar.set(year, getMonth() - 1, getDayOfMonth(), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * Gets the century of the date
     *
     * @return the century of the date
     */
    public final int getCentury() {
        // Years 1..100 are century 1 and 1901..2000 are century 20.
        return (year - 1) / 100 + 1;
    }

    /**
     * Gets the number of days between 1st January of REF_YEAR year and this date
     */
    public final int getDayCount() {
        int offsetYear = year - REF_YEAR;

        // Counts every year since REF_YEAR as 365 days, then adds the leap days; e.g. 1st January
        // 1905 = 0 + 4*365 + 1 = 1461.
        int dayCount = dayOfYear - 1 + offsetYear * DAYS_IN_A_NONLEAP_YEAR;

        dayCount += getLeapYearNo(offsetYear);

        return dayCount;
    }

    /**
     * Gets the year sensitive offset of a  date
     * The offsets are the cumulative day differences between two dates in two different years and same month and day
     * of month - for example, the offset between 2006/08/01 and 2007/08/01 = 365;
     *
     * @return the offset from the reference calendar
     */
    private final int getDayOffset() {
        int offsetYear = year - REF_YEAR;

        // Gives 365*offset + leap days mod 7, using 365 mod 7 = 1 so each year moves the weekday
        // by one plus its leap day.
        return offsetYear + getLeapYearNo(offsetYear);
    }

    /**
     * Returns the day of the month ( 1st January -> 1, 11th October -> 11 )
     */
    public final int getDayOfMonth() {
        // Checks months from December backwards; the first month whose start lies before dayOfYear
        // contains the date. The leap day shifts every month from March on.
        int leapDays = getLeapDayNo();

        int result = dayOfYear - DAYS_TO_DECEMBER - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_NOVEMBER - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_OCTOBER - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_SEPTEMBER - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_AUGUST - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_JULY - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_JUNE - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_MAY - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_APRIL - leapDays;

        if (result > 0) {
            return result;
        }

        result = dayOfYear - DAYS_TO_MARCH - leapDays;

        if (result > 0) {
            return result;
        }

        // February is before the leap day, so no leap shift; day 60 of a leap year gives 29.
        result = dayOfYear - DAYS_TO_FEB;

        if (result > 0) {
            return result;
        }

        return dayOfYear;
    }

    /**
     * Returns the day of the week of the current date. Sunday is 1, Monday is 2 and so on
     */
    public final int getDayOfWeek() {
        // The base weekday comes from the DayOfWeek numbering where Sunday is 1; the TUESDAY term
        // sets the weekday of 1st January 1901.
        int dayOfWeek = getDayOffset() + DayOfWeek.TUESDAY.getDayOfWeek();
        // A remainder of 0 stands for the seventh day, Saturday.
        int dayNo = (dayOfYear + dayOfWeek - 1) % 7;

        return (dayNo != 0 ? dayNo : 7);
    }

    /**
     * Returns the day of the year of current date
     */
    public final int getDayOfYear() {
        return dayOfYear;
    }

    /**
     * Returns the number of days in the month of the current date
     */
    public final int getDaysInMonth() {
        return getDaysInMonth(year, getMonth());
    }

    /**
     * Returns the number of days in the year of current date
     *
     * @return the number of days in the year of current date
     */
    public final int getDaysInYear() {
        return getDaysInYear(year);
    }

    /**
     * Returns the number of days left until the end of the calendar year of current date
     */
    public final int getDaysToYearEnd() {
        return getYearEndDate().getDayCount() - getDayCount();
    }

    /**
     * Returns the date that is the first day of the next year, given year of the current date
     */
    public final CalendarDate getFirstDayOfTheNextYear() {
        return new CalendarDate(year + 1, 1);
    }

    /**
     * Returns the date that is the first day of the year of current date
     */
    public final CalendarDate getFirstDayOfTheYear() {
        return new CalendarDate(year, 1);
    }

    /**
     * Returns the date that is the last day of the next year, given year of the current date
     */
    public final CalendarDate getLastDayOfTheNextYear() {
        return new CalendarDate(year + 1, 12, 31);
    }

    /**
     * Returns the date that is the last day of the year of current date
     */
    public final CalendarDate getLastDayOfTheYear() {
        return new CalendarDate(year, 12, 31);
    }

    /**
     * Returns 1 if the year of current date is a leap year, 0 otherwise
     */
    public final int getLeapDayNo() {
        return getLeapDayNo(year);
    }

    /**
     * Returns the month of the current date: January is 1, December is 12
     */
    public final int getMonth() {
        // Same search as getDayOfMonth, returning the month instead of the day.
        int addedDay = isLeapYear() ? 1 : 0;
        int result = dayOfYear - DAYS_TO_DECEMBER - addedDay;

        if (result > 0) {
            return 12;
        }

        result = dayOfYear - DAYS_TO_NOVEMBER - addedDay;

        if (result > 0) {
            return 11;
        }

        result = dayOfYear - DAYS_TO_OCTOBER - addedDay;

        if (result > 0) {
            return 10;
        }

        result = dayOfYear - DAYS_TO_SEPTEMBER - addedDay;

        if (result > 0) {
            return 9;
        }

        result = dayOfYear - DAYS_TO_AUGUST - addedDay;

        if (result > 0) {
            return 8;
        }

        result = dayOfYear - DAYS_TO_JULY - addedDay;

        if (result > 0) {
            return 7;
        }

        result = dayOfYear - DAYS_TO_JUNE - addedDay;

        if (result > 0) {
            return 6;
        }

        result = dayOfYear - DAYS_TO_MAY - addedDay;

        if (result > 0) {
            return 5;
        }

        result = dayOfYear - DAYS_TO_APRIL - addedDay;

        if (result > 0) {
            return 4;
        }

        result = dayOfYear - DAYS_TO_MARCH - addedDay;

        if (result > 0) {
            return 3;
        }

        result = dayOfYear - DAYS_TO_FEB;

        if (result > 0) {
            return 2;
        }

        return 1;
    }

    /**
     * Returns the quarter of the date
     *
     * @return the quarter of the date
     */

    public final int getQuarter() {
        if (getMonth() < 4) {
            return 1;
        }

        if (getMonth() < 7) {
            return 2;
        }

        if (getMonth() < 10) {
            return 3;
        }

        return 4;
    }

    /**
     * Returns the reference date
     *
     * @return the reference date
     */

    public final CalendarDate getReferenceDate() {
        return new CalendarDate(REF_YEAR, 1);
    }

    /**
     * Gets the timestamp of the date
     *
     * @return the timestamp of the date
     */
    public final Timestamp getTimestamp() {
        return new Timestamp(getCalendar().getTimeInMillis());
    }

    /**
     * Gets the time in milliseconds of the date
     *
     * @return the time in milliseconds of the date
     */
    public final long getTimeInMillis() {
        return getCalendar().getTimeInMillis();
    }

    /**
     * Returns the year of current date
     */
    public final int getYear() {
        return year;
    }

    /**
     * Returns the date that is the end date of the year of current date
     */
    public final CalendarDate getYearEndDate() {
        return getYearEndDate(year);
    }

    /**
     * Returns the date that is the start date of the year of current date
     */
    public final CalendarDate getYearStartDate() {
        return getYearStartDate(year);
    }

    /**
     * Returns the first date in the same month of current date.
     *
     * @return the first date in the same month of current date
     */
    public CalendarDate getMonthStartDate() {
        int month = getMonth();
        return new CalendarDate(year, month, 1);
    }

    /**
     * Returns the last date in the same month of current date
     *
     * @return the last date in the same month of current date
     */
    public CalendarDate getMonthEndDate() {
        int month = getMonth();
        return new CalendarDate(year, month, getDaysInMonth(year, month));
    }

    /**
     * Verifies whether the year of the current date is a leap year
     */
    public final boolean isLeapYear() {
        return isLeapYear(year);
    }

    /**
     * Verifies whether this date is less then or equal to the date given in parameter
     */
    public final boolean lessThanOrEqualTo(CalendarDate date) {
        if (year < date.getYear()) {
            return true;
        }

        if (year > date.getYear()) {
            return false;
        } else {
            // Same year: true when this day of year is not later.
            return dayOfYear > date.getDayOfYear() ? false : true;
        }
    }

    /**
     * Verifies whether an object is equal to current date
     */
    public boolean equals(Object obj) {
        return obj instanceof CalendarDate && equals((CalendarDate) obj);
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Based on the day/month/year text, which matches the fields used by equals.
        return toString().hashCode();
    }

    /**
     * Gets the date is the specified string format of day/month/year.
     *
     * @return the date is the specified string format of day/month/year.
     */

    public final String toString() {
        int day = getDayOfMonth();
        int month = getMonth();
        return (day < 10 ? ("0" + day) : String.valueOf(day)) + "/"
                + (month < 10 ? ("0" + month) : String.valueOf(month)) + "/" + year;
    }

    /**
     * Gets the date is the specified string format.
     *
     * @return the date is the specified string format.
     */

    public final String toString(String format) {
        // A new formatter each call; SimpleDateFormat instances are not shared across threads
        // here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(getCalendar().getTime());
    }
}
