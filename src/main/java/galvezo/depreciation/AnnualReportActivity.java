/*
 * Builds a yearly depreciation report for every stored asset, shows it in a list with totals, and
 * can write the same rows to a CSV file in the public Downloads folder. Two spinners set the
 * shared fields finMth (first month of the financial year, 1 to 12) and finYr (the year in which
 * the financial year ends). generateReport passes finMth to GenericFinancialDate and finYr to one
 * DepreciationCalc per asset, filling reportArray and four running totals that setListView and
 * setTotal then display. exportToCsv reruns generateReport before writing, so the file follows the
 * current spinner choices. The month spinner is set up before the year spinner because the year
 * labels depend on finMth.
 */
package galvezo.depreciation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortetro.asset.util.DepreciationCalc;
import com.dortetro.finance.date.GenericFinancialDate;
import com.dortetro.util.MyUtil;

import de.siegmar.fastcsv.writer.CsvWriter;

import galvezo.depreciation.Adapter.ReportItem;
import galvezo.depreciation.Adapter.ReportItemAdapter;
import galvezo.depreciation.contentprovider.ListContentProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class AnnualReportActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private int finYr;
    private int finMth;
    Spinner yrSpinner;

    Spinner mthSpinner;
    /**
     * Rows for the list and the export; entry 0 is always a header row whose Open text is "Open
     * WDV". Null until generateReport first runs.
     */
    private ArrayList<ReportItem> reportArray;
    /**
     * Running totals over every listed asset, reset at the start of each generateReport.
     */
    private double totOpenWDV = 0;
    private double totDepre = 0;
    private double totAccum = 0;
    private double totCloseWDV = 0;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annualreport);


        //Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: setUpFinYrSpinner reads finMth to choose between single-year and two-year
        // labels.
        setUpFinMonthSpinner();
        setUpFinYrSpinner();
        GenConstant.PREFERENCES = PreferenceManager.getDefaultSharedPreferences(this );


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report, menu);
        getSupportActionBar().setTitle("Report");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {
            case R.id.gen:
                generateReport();
                break;
            case R.id.export:
                exportToCsv();
                break;
        }

        // Both menu items are handled above, and the event still reaches the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.finmthsp:
                // Spinner positions start at 0, so position 0 is month 1. A month change rebuilds
                // the year list, which also resets finYr to the middle label's year.
                finMth = mthSpinner.getSelectedItemPosition() + 1;
                setUpFinYrSpinner();
                break;
            case R.id.finyrsp:
                // With a start month of 1 the label is a single year; otherwise it reads
                // "earlier/later" and the part after the "/" is kept, so "Y-1/Y" gives Y.
                if (finMth == 1)
                    finYr = Integer.parseInt(yrSpinner.getSelectedItem().toString());
                else {
                    finYr = Integer.parseInt(yrSpinner.getSelectedItem().toString().split("/")[1]);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 123 is the request code that setWriteStoragePermission passes to requestPermissions. The
        // export is not retried here; the toast asks the user to press export again.
        if (requestCode == 123) {

            // Runtime permission checks exist only from API 23, so older devices get no toast
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int checkSelfPermissionResult = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (PackageManager.PERMISSION_GRANTED == checkSelfPermissionResult) {
                    GenConstant.ShowToast(AnnualReportActivity.this, "Permission granted, please press on the export button again to export report to csv");
                } else {
                    GenConstant.ShowToast(AnnualReportActivity.this, "Unable to export csv file.");
                }

            }
        }
    }

    private void generateReport() {
        // Resetting here keeps a repeated run, including the one each export triggers, from adding
        // to the previous sums.
        totOpenWDV = 0;
        totDepre = 0;
        totAccum = 0;
        totCloseWDV = 0;
        String name = "";
        Timestamp acqDate = null;
        Timestamp dispDate = null;
        double acqValue = 0;

        // add header
        reportArray = new ArrayList<>();
        ReportItem reportItem = new ReportItem();
        reportItem.setName("");
        reportItem.setMethod("");
        reportItem.setAcqDate("");
        reportItem.setOpen("Open WDV");
        reportItem.setDepreciate("Depreciation");
        reportItem.setAccumulation("Accumulation");
        reportItem.setClose("Close WDV");
        reportItem.setDispDate("");
        reportArray.add(reportItem);
        //----- end header
        Cursor cur = getContentResolver().query(ListContentProvider.CONTENT_URI, null, null, null, null);


        // This static setter runs once per report, before any DepreciationCalc below is built.
        GenericFinancialDate.setSTART_MONTH(finMth);
        if (cur.getCount() >= 1) {
            while (cur.moveToNext()) {

                name = cur.getString(cur.getColumnIndexOrThrow("name"));
                // createTimestamp expects "day/month/year" text and gives null for blank or
                // unreadable values, so an asset with no disposal date gets a null dispDate.
                acqDate = MyUtil.createTimestamp(cur.getString(cur.getColumnIndexOrThrow("acq_dt")));
                dispDate = MyUtil.createTimestamp(cur.getString(cur.getColumnIndexOrThrow("disp_dt")));
                // An asset stored without a readable acquisition date has nothing to depreciate.
                if (acqDate == null)
                    continue;
                acqValue = cur.getDouble(cur.getColumnIndexOrThrow("acq_amt"));
                String method = cur.getString(cur.getColumnIndexOrThrow("depr_method"));
                float rate = cur.getFloat(cur.getColumnIndexOrThrow("rate"));

                // The stored text is compared with the first five entries of the depr_meth array
                // and replaced by the upper-case name passed to getDepreciation; text matching
                // none is passed on unchanged. The array is read again for each row.
                String[] des = getResources().getStringArray(R.array.depr_meth);
                if (method.equals(des[0])) {
                    method = "PRIME COST";
                } else if (method.equals(des[1])) {
                    method = "DIMINISHING VALUE";
                } else if (method.equals(des[2])) {
                    method = "DECLINING BALANCE";
                } else if (method.equals(des[3])) {
                    method = "DOUBLE DECLINING BALANCE";
                } else if (method.equals(des[4])) {
                    method = "SIMPLIFIED";
                }

                DepreciationCalc depreCalc = new DepreciationCalc();
                depreCalc.setInvoiceDisposalDate(acqDate, dispDate);

                depreCalc.setFinYear(finYr);


                // Only indexes 0 and 1 are read: the opening written-down value and this year's
                // depreciation.
                double depr[] = depreCalc.getDepreciation(acqValue, method, rate);
                // values are rounded to two decimals
                long cents;
                    // Accumulation is cost minus opening value plus this year's depreciation, in
                    // cents rounded by adding 0.5 and truncating; cost 1000, open 800,
                    // depreciation 150 give 35000.5, hence 35000 cents and 350.00. An opening
                    // value of exactly 0 gives 0.
                    cents = depr[0] == 0 ? 0 : (long) (100 * (acqValue - depr[0] + depr[1]) + 0.5);
                    double accumulation = cents/ 100.0;
                    // Closing value is opening minus depreciation, so 800 and 150 give 65000 cents
                    // and 650.00.
                    cents = (long)(100*(depr[0] - depr[1]) + 0.5);
                   double clwdv = cents / 100.0;
                String disD = dispDate != null ? GenConstant.DATE_FORMAT.format(dispDate) : "";
                // Open and depreciation go in unrounded and are only formatted, while accumulation
                // and close use the cent-rounded values; the totals below sum the same numbers.
                addReportItemToList(name, method, GenConstant.DATE_FORMAT.format(acqDate), depr[0], depr[1],
                        accumulation, clwdv, disD);
                 totOpenWDV = totOpenWDV + depr[0];
                 totDepre = totDepre + depr[1];
                 totAccum = totAccum +  accumulation;
                 totCloseWDV = totCloseWDV + clwdv;

            }
        }
        cur.close();

        setListView();
        setTotal();
    }

    private void setListView() {
        // A new adapter over reportArray is attached on every run, so the list shows the latest
        // rows, header included.
        listView = findViewById(R.id.reportList);
        ReportItemAdapter adapter = new ReportItemAdapter(AnnualReportActivity.this, reportArray);
        listView.setAdapter(adapter);
        listView.invalidate();
    }

    /**
     * Amounts are stored as text with a "$ " prefix in DECIMAL_FORMAT; exportToCsv writes these
     * same strings.
     */
    private void addReportItemToList(String name, String method, String acq, double open, double depr, double accm, double cwdv,
                                     String disp) {
        ReportItem reportItem = new ReportItem();
        reportItem.setName(name);
        reportItem.setMethod(method);
        reportItem.setAcqDate(acq);
        reportItem.setOpen("$ " + GenConstant.DECIMAL_FORMAT.format(open));
        reportItem.setDepreciate("$ " + GenConstant.DECIMAL_FORMAT.format(depr));
        reportItem.setAccumulation("$ " + GenConstant.DECIMAL_FORMAT.format(accm));
        reportItem.setClose("$ " + GenConstant.DECIMAL_FORMAT.format(cwdv));
        reportItem.setDispDate(disp);


        reportArray.add(reportItem);
    }

    private void setUpFinMonthSpinner() {
        // SET UP FINANCIAL MONTH SPINNER
        finMth = 7;
        mthSpinner = findViewById(R.id.finmthsp);
        mthSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> spinAdap = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.fin_yr_mth));
        spinAdap.setDropDownViewResource(R.layout.spinner_drop_item);
        mthSpinner.setAdapter(spinAdap);

        mthSpinner.setSelection(finMth - 1);

    }

    private void setTotal() {
        TextView tvOpen = findViewById(R.id.tOpen);
        TextView tvDepre = findViewById(R.id.tDepre);
        TextView tvAccu = findViewById(R.id.tAccu);
        TextView tvClose = findViewById(R.id.tClose);
        tvOpen.setText("Open WDV\n $ " + GenConstant.DECIMAL_FORMAT.format(totOpenWDV));
        tvDepre.setText("Decpreciation\n $ " + GenConstant.DECIMAL_FORMAT.format(totDepre));
        tvAccu.setText("Accumulation\n $ " + GenConstant.DECIMAL_FORMAT.format(totAccum));
        tvClose.setText("Close WDV\n $ "+GenConstant.DECIMAL_FORMAT.format(totCloseWDV));

    }

    private void exportToCsv() {
        // Regenerating first means the file follows the current spinners even if the report was
        // never shown.
        generateReport();

        // finYr Y and finMth 7 give the name "Y-7Depreciation.csv".
        String fileName = finYr + "-" + finMth + "Depreciation.csv";
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, fileName);
        // A file with the same name is deleted and recreated empty, so each export replaces the
        // earlier one.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


       CsvWriter csvWriter = new CsvWriter();

        Collection<String[]> csvData = new ArrayList<>();
        final String[] columnHead = new String[]{
                "Asset Name",
                "Depreciate Method",
                "Acquired Date",
                "Open WDV",
                "Decpreciation",
                "Accumulation",
                "Close WDV",
                "Disposal Date"};
        // The column heads form the first CSV row; the list's own header row is left out in the
        // loop below so headings are written once.
        ArrayList<String> cHList = GenConstant.StringsToArrayList(columnHead);
        csvData.add(cHList.toArray(new String[cHList.size()]));
        for(ReportItem item : reportArray){
            // skip the header row
            if(item.getOpen() != "Open WDV"){
                List<String> items = new ArrayList<>();
                items.add(item.getName());
                items.add(item.getMethod());
                items.add(item.getAcqDate());
                items.add(item.getOpen());
                items.add(item.getDepreciate());
                items.add(item.accumulation);
                items.add(item.getClose());
                items.add(item.getDispDate());
                csvData.add(items.toArray(new String[items.size()]));
            }
        }

        // The totals row uses String.valueOf on the raw doubles, so it has no "$ " prefix or
        // DECIMAL_FORMAT, unlike the item rows.
        String[] total = new String[]{
        "Total",
        "",
        "",
        String.valueOf(totOpenWDV),
        String.valueOf(totDepre),
        String.valueOf(totAccum),
        String.valueOf(totCloseWDV),
        ""
        };
        csvData.add(total);
        // requestPermissions returns without waiting for the user, and the write below goes ahead
        // in the same call; the answer arrives later in onRequestPermissionsResult.
        setWriteStoragePermission();
        try {
            // On success a toast names the file; on IOException only the stack trace is printed
            // and the user sees no message.
            csvWriter.write(file, StandardCharsets.UTF_8, csvData);
            GenConstant.ShowToast(this, fileName + " file has been download to download directory.");

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * A request is made only on API 23 or later and only while the permission is not yet granted.
     */
    private void setWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            final int checkSelfPermissionResult = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (PackageManager.PERMISSION_GRANTED != checkSelfPermissionResult) {
                final String[] REQUEST_EXTERNAL_STORAGE = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
                requestPermissions(REQUEST_EXTERNAL_STORAGE, 123);
            }
        }
    }


    /**
     * Builds nine labels for offsets -4 to +4 around a base year and selects position 4, offset 0.
     * With start month 1 the base is the current year and labels are single years; otherwise the
     * base is next year and each label reads "base+i-1/base+i", so the middle label ends in next
     * year. finYr is set straight to base, matching that middle label.
     */
    private void setUpFinYrSpinner() {


        yrSpinner = findViewById(R.id.finyrsp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int maxNumber = 4;
        int minNumber = -4;
        List<String> comBList = new ArrayList<>();
        int base = 0;
        if (finMth == 1) {
            base = calendar.get(Calendar.YEAR);

            for (int i = minNumber; i <= maxNumber; i++) {
                int comB = base + i;
                comBList.add(String.valueOf(comB));
            }
        } else {

            base = calendar.get(Calendar.YEAR) + 1;
            for (int i = minNumber; i <= maxNumber; i++) {
                int comB = base + i;
                comBList.add(String.valueOf(comB - 1) + "/" + String.valueOf(comB));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, comBList);

        yrSpinner.setAdapter(adapter);
        yrSpinner.setOnItemSelectedListener(this);
        yrSpinner.setSelection(4);
        finYr = base;
    }
}
