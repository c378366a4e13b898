/*
 * Checks GenericFinancialDate and CalendarDate. It covers the financial year a date falls in, with
 * that year's bounds and day counts for January, July and February starts, and whether a financial
 * year has 366 days for every start month. It also covers CalendarDate's round trip through day
 * counts and its month and day arithmetic. The start month is static, so each test sets it first
 * and the @After method puts July back.
 */
package com.dortetro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.dortetro.finance.date.CalendarDate;
import com.dortetro.finance.date.DayOfWeek;
import com.dortetro.finance.date.GenericFinancialDate;

import org.junit.After;
import org.junit.Test;

public class FinancialDateTest {

    @After
    public void julyStart() {
        GenericFinancialDate.setSTART_MONTH(7);
    }

    // Financial year, its start and end, days to its end and from its start, of 14 July 2006.
    private static Object[] yearOf14July2006(int startMonth) {
        GenericFinancialDate.setSTART_MONTH(startMonth);
        GenericFinancialDate date = new GenericFinancialDate("14/07/2006");
        // Returns the financial year, start date, end date, days to the end, days from the start,
        // and the static lookup by text, all for the same date.
        return new Object[]{date.getFinancialYear(), date.getFinancialYearStartDate().toString(),
                date.getFinancialYearEndDate().toString(), date.getDaysToFinancialYearEnd(),
                date.getDaysFromFinancialYearStart(), GenericFinancialDate.getFinancialYear("14/07/2006")};
    }

    @Test
    public void financialYearOfADateForJanuaryJulyAndFebruaryStarts() {
        // January start: 14 July is day 195 of 2006, so it is 194 days from the start and 365 -
        // 195 = 170 days to the end.
        assertEquals(asList(2006, "01/01/2006", "31/12/2006", 170, 194, 2006), asList(yearOf14July2006(1)));
        // July start: the year runs to June 2007 and takes that year's number. 14 July is 13 days
        // in, and 17 days of July plus 334 of the eleven months after it make 351 days to the end.
        assertEquals(asList(2007, "01/07/2006", "30/06/2007", 351, 13, 2007), asList(yearOf14July2006(7)));
        // February start: the year again takes the number of the calendar year it ends in, 2007.
        assertEquals(asList(2007, "01/02/2006", "31/01/2007", 201, 163, 2007), asList(yearOf14July2006(2)));
        // The February start from the line above still holds, so the last day of January closes
        // the year numbered 2006.
        assertEquals(2006, new GenericFinancialDate("31/01/2006").getFinancialYear());
    }

    @Test
    public void financialLeapYearAgreesWithTheDaysInTheFinancialYearForEveryStartMonth() {
        // Every start month over 30 years covers years whose span holds a 29 February and years
        // whose span does not.
        for (int month = 1; month <= 12; month++) {
            GenericFinancialDate.setSTART_MONTH(month);
            for (int year = 2000; year < 2030; year++) {
                assertEquals("start month " + month + ", year " + year,
                        GenericFinancialDate.getDaysInFinancialYear(year) == 366,
                        GenericFinancialDate.isFinancialLeapYear(year));
            }
        }
        // August 2023 is in financial year 2023/2024, which holds 29 February 2024.
        GenericFinancialDate.setSTART_MONTH(7);
        assertEquals(true, new GenericFinancialDate("15/08/2023").isFinancialLeapYear());
    }

    @Test
    public void calendarDateDayCountsRoundTripOverLeapDaysAndCenturies() {
        for (String day : new String[]{"01/01/1901", "29/02/2000", "31/12/2000", "01/03/2100", "31/12/2004", "12/12/2026"}) {
            CalendarDate date = new CalendarDate(day);
            // Converting to a day count and back must give the same text, including 2000, a leap
            // century, and 2100, which is not leap.
            assertEquals(day, new CalendarDate(date.getDayCount()).toString());
        }
        // 31 + 29 + 1 = 61, since 2024 is a leap year.
        assertEquals(61, new CalendarDate(2024, 3, 1).getDayOfYear());
        // 2000 and 2004, the last year included.
        assertEquals(2, CalendarDate.getLeapYearNo(2000, 2004));
        // One month after 31 January is 31 February, which has no day in 2023. The three days past
        // the 28th carry into March, giving 3 March.
        assertEquals("03/03/2023", new CalendarDate(2023, 1, 31).addMonth(1, true).toString());
        assertEquals("SATURDAY", DayOfWeek.getDayOfWeekName(new CalendarDate("12/12/2026").getDayOfWeek()));
    }
}
