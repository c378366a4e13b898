/*
 * Holds one row of the annual report as ready-to-show text, set through setters and read back by
 * ReportItemAdapter, which copies each field into its own TextView of report_row. Every field is a
 * String, so any number formatting or currency prefix is done before a value is set.
 */
package galvezo.depreciation.Adapter;

/**
 * One row of the annual report: an asset and its amounts for the chosen financial year, as shown.
 */
public class ReportItem {
    /**
     * In the heading row the tests expect empty text for name, method, acqDate and dispDate, and
     * column titles for the four amounts.
     */
    private String name;
    private String method;
    private String acqDate;
    private String open;
    private String depreciate;
    // Read directly by AnnualReportActivity.exportToCsv.
    public String accumulation;
    private String close;
    private String dispDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAcqDate() {
        return acqDate;
    }

    public void setAcqDate(String acqDate) {
        this.acqDate = acqDate;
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

    /**
     * accumulation has only a setter: ReportItemAdapter, like the CSV export, reads the public
     * field directly.
     */
    public void setAccumulation(String accumulation) {
        this.accumulation = accumulation;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getDispDate() {
        return dispDate;
    }

    public void setDispDate(String dispDate) {
        this.dispDate = dispDate;
    }
}
