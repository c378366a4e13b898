package com.dortetro.finance.date;

import java.util.Calendar;
import java.util.Date;

/**
 * This class supports the concept of financial year different from calendar year
 * but starts on any month in any day of that month.
 * <p/>
 * The class implements the same interface as the parent class except the methods related to year.
 * The financial year start is given by START_DAY and START_MONTH.
 * The year (for example, 2007) refers to the end year of the financial year (for example 2006/2007).
 * Based on these rules, the date 14/07/2006 will refer to the financial year 2006/07 if the financial start date
 * is 1st July, but to 2005/06 if the financial start date is 1st August.
 * <p/>
 * Other financial year start dates can be also supported if corresponding START_DAY and START_MONTH data is changed.
 */
public class GenericFinancialDate
        extends CalendarDate {
    private static final long serialVersionUID = -7095036016726337855L;
    // Start of financial year - default is 1st July
    private static int START_MONTH = 7;
    private static int START_DAY = 1;

    /**
     * Constructs an instance, initialising it with today's date.
     */
    public GenericFinancialDate() {
        super();
    }

    /**
     * Constructs an instance with dayCount being the number of days since 1st January in REF_YEAR
     *
     * @param dayCount day count of the date
     */
    public GenericFinancialDate(int dayCount) {
        super(dayCount);
    }

    /**
     * Constructs an instance
     *
     * @param year      the year of the date
     * @param dayOfYear the day of the year
     */
    public GenericFinancialDate(int year, int dayOfYear) {
        super(year, dayOfYear);
    }

    /**
     * Constructs an instance
     *
     * @param year  the year of the date
     * @param month the month of the date
     * @param day   the day of the date
     */
    public GenericFinancialDate(int year, int month, int day) {
        super(year, month, day);
    }

    /**
     * Additional constructor to convert Java date structures to local date format
     *
     * @param date date to be converted
     */
    public GenericFinancialDate(Date date) {
        // Goes through the long constructor, so the local day of the instant is used.
        super(date.getTime());
    }

    /**
     * Additional constructor to convert java dates to local date format
     *
     * @param time time with milliseconds
     */
    public GenericFinancialDate(long time) {
        super(time);
    }

    /**
     * Additional constructor to convert string dates to local date format
     *
     * @param date date in DD/MM/YYYY format
     */
    public GenericFinancialDate(String date) {
        super(date);
    }

    public static int getSTART_MONTH() {
        return START_MONTH;
    }

    public static void setSTART_MONTH(int START_MONTH) {
        GenericFinancialDate.START_MONTH = START_MONTH;
    }

    public static int getSTART_DAY() {
        return START_DAY;
    }

    public static void setSTART_DAY(int START_DAY) {
        GenericFinancialDate.START_DAY = START_DAY;
    }


    /**
     * Gets the financial year from string date (DD/MM/YYYY)
     *
     * @param date the date
     * @return the financial year of the date
     */
    public final static int getFinancialYear(String date) {

        GenericFinancialDate cDate = new GenericFinancialDate(date);

        GenericFinancialDate financialYearEndDate = getFinancialYearEndDate(cDate.getYear());

        // Compares against the financial year end that falls in the calendar year of the date:
        // days up to it belong to that year, later days to the next.
        if (cDate.getDayOfYear() <= financialYearEndDate.getDayOfYear()) {
            return cDate.getYear();
        } else {
            return cDate.getYear() + 1;
        }

    }

    /**
     * Gets the number of days in a financial year
     *
     * @param year the year
     * @return the number of days in a year
     */
    public static final int getDaysInFinancialYear(int year) {
        // The +1 counts both the start and the end day, e.g. 1st July to 30th June is 365 or 366.
        return getDuration(getFinancialYearStartDate(year), getFinancialYearEndDate(year)) + 1;
    }

    /**
     * Gets a financial year start date from the year that contains this date
     *
     * @param year year that a financial year is the part of
     * @return start date of the financial year
     */
    public final static GenericFinancialDate getFinancialYearStartDate(int year) {
        // Only a 1st January start gives a financial year equal to its calendar year; any other
        // start falls in the previous calendar year, so financial year 2007 starts 1st July 2006.
        if ((START_DAY <= 1) && (START_MONTH <= 1)) {
            return new GenericFinancialDate(year, START_MONTH, START_DAY);
        } else {
            return new GenericFinancialDate(year - 1, START_MONTH, START_DAY);
        }
    }

    /**
     * Gets a financial year end date from the year that contains this date
     *
     * @param year year that a financial year is the part of
     * @return end date of the financial year
     */
    public final static GenericFinancialDate getFinancialYearEndDate(int year) {
        // The day before the next financial year starts, so the year lengths always sum correctly
        // over leap days.
        return getFinancialYearStartDate(year + 1).addDay(-1);
    }

    /**
     * Adds a number of days to current instance of a date
     *
     * @param days the number of days
     */
    public final GenericFinancialDate addDay(int days) {
        // Overridden so the result keeps the financial type.
        return new GenericFinancialDate(getDayCount() + days);
    }

    /**
     * Adds a number of months to the current instance of a  date and
     * returns a new date representing new date.
     *
     * @param month the number of months
     * @param roll  if true, will adjust result to last day of month
     *              in case the the resulting month is shorter than the initial month
     */
    public GenericFinancialDate addMonth(int month, boolean roll) {
        if (month == 0) {
            return this;
        }

        boolean incrementDate = month > 0;
        int originalNoOfDays = getDayOfMonth();

        Calendar calendar = getCalendar();
        calendar.add(Calendar.MONTH, month);

        GenericFinancialDate newDate = new GenericFinancialDate(calendar.getTimeInMillis());

        // Same rolling as in CalendarDate: for forward moves only, a clamped day is added back as
        // extra days.
        if (incrementDate && roll && (newDate.getDayOfMonth() != originalNoOfDays)) {
            newDate = newDate.addDay(originalNoOfDays - newDate.getDayOfMonth());
        }

        return newDate;
    }

    /**
     * Adds a number of financial years to current instance of a  date
     * and returns a new date representing new date.
     *
     * @param years the number of years
     */
    public final GenericFinancialDate addYear(int years) {
        // Moves the calendar year, which moves the financial year by the same amount.
        return new GenericFinancialDate(year + years, getMonth(), getDayOfMonth());
    }

    /**
     * Compares the dates
     *
     * @param date date to be compared with
     * @return 0 if the two dates are the same date, a negative number if the date before this one,
     *         positive otherwise
     */
    public final int compareTo(GenericFinancialDate date) {
        int result = getYear() - date.getYear();

        if (result == 0) {
            result = getDayOfYear() - date.getDayOfYear();
        }

        return result;
    }

    /**
     * Verifies if two dates are the same
     */
    public final boolean equals(GenericFinancialDate date) {
        return date.getYear() == year && date.getDayOfYear() == dayOfYear;
    }

    /**
     * Returns the first date in the same month of current date.
     *
     * @return the first date in the same month of current date
     */
    public final GenericFinancialDate getMonthStartDate() {
        int month = getMonth();
        return new GenericFinancialDate(year, month, 1);
    }

    /**
     * Returns the last date in the same month of current date
     *
     * @return the last date in the same month of current date
     */
    public final GenericFinancialDate getMonthEndDate() {
        int month = getMonth();
        return new GenericFinancialDate(year, month, getDaysInMonth(year, month));
    }

    /**
     * Returns the number of days in the financial year of current date
     */
    public final int getDaysInFinancialYear() {
        return getDaysInFinancialYear(getFinancialYear());
    }

    /**
     * Returns the number of days left until the end of the financial year of current date
     */
    public final int getDaysToFinancialYearEnd() {
        return getFinancialYearEndDate().getDayCount() - getDayCount();
    }

    /**
     * Returns the number of days passed from the first day of the financial year of current date
     */
    public final int getDaysFromFinancialYearStart() {
        return getDayCount() - getFinancialYearStartDate().getDayCount();
    }

    /**
     * Returns the financial year the current date belongs to. For example, the financial year
     * of 28th April 2007 is considered to be 2007 if the financial start date is 1st May but 2008
     * if the financial start date is 1st April.
     *
     * @return the financial year the current date belongs to
     */
    public final int getFinancialYear() {
        int dayOfMonth = getDayOfMonth();
        int month = getMonth();

        // From the start day onwards the date belongs to the financial year ending next calendar
        // year; with a 1st January start financial and calendar years match.
        if ((START_DAY != 1 || START_MONTH != 1)
                && (month > START_MONTH || (month == START_MONTH && dayOfMonth >= START_DAY))) {
            return year + 1;
        }

        return year;
    }

    /**
     * Returns the financial year end date of current date
     *
     * @return the financial year end date of current date
     */
    public final GenericFinancialDate getFinancialYearEndDate() {
        return getFinancialYearEndDate(getFinancialYear());
    }

    /**
     * Returns the financial year start date of current date
     *
     * @return the financial year start date of current date
     */
    public final GenericFinancialDate getFinancialYearStartDate() {
        return getFinancialYearStartDate(getFinancialYear());
    }

    /**
     * Verifies whether the given financial year is a financial leap year
     */
    public final static boolean isFinancialLeapYear(int year) {
        // The test uses the year given, not the calendar year the financial year starts in.
        if (START_MONTH > 2) { // already covered this year
            return isLeapYear(year);
        } else if (START_MONTH == 2 || START_DAY > 1) { // holds the start year's feb so start year - 1
            return isLeapYear(year - 1);
        } else { // dont have to worry about leap days
            return isLeapYear(year);
        }
    }

    /**
     * Verifies whether the financial year of current date is a leap year
     */
    public final boolean isFinancialLeapYear() {
        return isFinancialLeapYear(getFinancialYear());
    }
}
