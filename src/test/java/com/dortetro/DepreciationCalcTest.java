/*
 * Checks DepreciationCalc through getRate, for each method name, and through getDepreciation, for
 * an asset of 1000 in one financial year between an acquisition and an optional disposal date.
 * Each getDepreciation result is read as a pair: the year's opening value first, its depreciation
 * second. Financial years start in July unless a test changes the static start month.
 */
package com.dortetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dortetro.asset.util.DepreciationCalc;
import com.dortetro.finance.date.GenericFinancialDate;
import com.dortetro.util.MyUtil;

import org.junit.After;
import org.junit.Test;

public class DepreciationCalcTest {

    @After
    public void julyStart() {
        // The start month is static in GenericFinancialDate. Resetting it after every test stops a
        // test that changes it from shifting the years of the tests that follow.
        GenericFinancialDate.setSTART_MONTH(7);
    }

    /**
     * A new calculator per call keeps state from carrying over. disposed may be null, as the calls
     * without disposal show. ratePercent is a percentage, 10 meaning 10%, while getRate returns a
     * fraction.
     */
    private static double[] depreciation(String acquired, String disposed, int finYr, String method, float ratePercent) {
        DepreciationCalc calc = new DepreciationCalc();
        calc.setInvoiceDisposalDate(MyUtil.createTimestamp(acquired), MyUtil.createTimestamp(disposed));
        calc.setFinYear(finYr);
        return calc.getDepreciation(1000, method, ratePercent);
    }

    @Test
    public void rateFollowsTheMethodAndTheTenthOfMay2006() {
        DepreciationCalc calc = new DepreciationCalc();
        long after = MyUtil.createTimestamp("10/05/2006").getTime();
        long before = MyUtil.createTimestamp("08/05/2006").getTime();
        // With 8 effective years, prime cost is 1/8 = 0.125, and diminishing value is 2/8 = 0.25
        // on the later date but 1.5/8 = 0.1875 on the earlier one.
        assertEquals(0.125, calc.getRate(after, DepreciationCalc.PRIME_COST_METHOD, 8), 1e-9);
        assertEquals(0.25, calc.getRate(after, DepreciationCalc.DIMINISHING_VALUE_METHOD, 8), 1e-9);
        assertEquals(0.1875, calc.getRate(before, DepreciationCalc.DIMINISHING_VALUE_METHOD, 8), 1e-9);
        // Declining balance takes 1.5/8 and double declining 2/8 whatever the date, and simplified
        // is 0.3 whatever the years. An unknown name or null gives 0.
        assertEquals(0.1875, calc.getRate(after, DepreciationCalc.DECLINING_BALANCE_METHOD, 8), 1e-9);
        assertEquals(0.25, calc.getRate(after, DepreciationCalc.DOUBLE_DECLINING_BALANCE_METHOD, 8), 1e-9);
        assertEquals(0.3, calc.getRate(after, DepreciationCalc.SIMPLIFIED_METHOD, 8), 1e-9);
        assertEquals(0.0, calc.getRate(after, "STRAIGHT", 8), 0);
        assertEquals(0.0, calc.getRate(after, null, 8), 0);
    }

    @Test
    public void primeCostProratesTheFirstYearAndTakesTheRestInTheLast() {
        String pc = DepreciationCalc.PRIME_COST_METHOD;
        // Financial year 2020 ends before the acquisition, so both values are 0.
        assertArrayEquals(new double[]{0, 0}, depreciation("01/01/2021", null, 2020, pc, 10), 0);
        // 1 January to 30 June 2021: 181 of 365 days.
        assertArrayEquals(new double[]{1000, 49.59}, depreciation("01/01/2021", null, 2021, pc, 10), 0);
        // The second year is whole: 10% of 1000 is 100, on an opening value of 1000 - 49.59 =
        // 950.41.
        assertArrayEquals(new double[]{950.41, 100}, depreciation("01/01/2021", null, 2022, pc, 10), 0);
        // Ten years end on 31 December 2030: financial year 2031 takes what is left.
        assertArrayEquals(new double[]{50.41, 50.41}, depreciation("01/01/2021", null, 2031, pc, 10), 0);
        // Past the last year both values are 0. In the disposal case that follows, 92 / 365 * 100
        // = 25.205, shown as 25.21.
        assertArrayEquals(new double[]{0, 0}, depreciation("01/01/2021", null, 2032, pc, 10), 0);
        // Bought and disposed of in one year: 1 July to 30 September, 92 days.
        assertArrayEquals(new double[]{1000, 25.21}, depreciation("01/07/2020", "30/09/2020", 2021, pc, 10), 0);
    }

    @Test
    public void diminishingValueAppliesTheRateToTheReducedValueUntilDisposal() {
        String dv = DepreciationCalc.DIMINISHING_VALUE_METHOD;
        // The first whole year takes 20% of 1000 = 200, so the next year opens at 800.
        assertArrayEquals(new double[]{1000, 200}, depreciation("01/07/2020", "31/12/2021", 2021, dv, 20), 0);
        // 1 July to 31 December 2021: 184 of 365 days of 20% of 800.
        assertArrayEquals(new double[]{800, 80.66}, depreciation("01/07/2020", "31/12/2021", 2022, dv, 20), 0);
        // The year after the disposal gives 0 for both values.
        assertArrayEquals(new double[]{0, 0}, depreciation("01/07/2020", "31/12/2021", 2023, dv, 20), 0);
    }

    @Test
    public void simplifiedTakesFifteenPercentInTheFirstYearThenThirty() {
        String simplified = DepreciationCalc.SIMPLIFIED_METHOD;
        // Simplified takes 15% of 1000 = 150 in the acquisition year, even with a rate argument of
        // 0.
        assertArrayEquals(new double[]{1000, 150}, depreciation("01/03/2021", null, 2021, simplified, 0), 0);
        // The second year takes 30% of the reduced 850, which is 255.
        assertArrayEquals(new double[]{850, 255}, depreciation("01/03/2021", null, 2022, simplified, 0), 0);
    }

    @Test
    public void aFebruaryStartCountsTheLeapDayOfItsFirstCalendarYear() {
        // Prorating by days held over days in the year gives 366 / 366 here, the full 100, not 100
        // * 366 / 365.
        GenericFinancialDate.setSTART_MONTH(2);
        // Financial year 2025 runs from 1 February 2024 to 31 January 2025: a whole year of 366 days.
        assertArrayEquals(new double[]{1000, 100}, depreciation("01/02/2024", null, 2025,
                DepreciationCalc.PRIME_COST_METHOD, 10), 0);
    }
}
