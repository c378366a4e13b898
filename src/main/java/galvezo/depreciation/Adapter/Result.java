/*
 * Holds one row of the year-by-year result as display strings for ResultAdapter: the financial
 * year, the open and close amounts, that year's depreciation and the running accumulation.
 */
package galvezo.depreciation.Adapter;

/**
 * One row of the calculation result: a financial year and its amounts, as shown.
 */
public class Result {
    private String year;
    private String open;
    private String depreciate;
    /**
     * In the tests close is open minus depreciation (1000 - 49.59 = 950.41), and accumulation adds
     * each year's depreciation (49.59 + 100 = 149.59).
     */
    private String accumulation;
    private String close;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getDepreciate() {
        return depreciate;
    }

    public void setDepreciate(String depreciate) {
        this.depreciate = depreciate;
    }

    public String getAccumulation() {
        return accumulation;
    }

    public void setAccumulation(String accumulation) {
        this.accumulation = accumulation;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }
}
