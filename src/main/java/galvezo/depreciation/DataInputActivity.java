/*
 * Edits one asset record and runs a year-by-year depreciation calculation for it. The record holds
 * the name, type, financial-year start month, acquisition date and amount, effective years,
 * depreciation method and rate, and disposal date and amount. getEtData parses the on-screen text
 * into fields, and saveState writes the raw text through the content provider: it inserts the
 * first time and then updates the row held in listUri. Spinner callbacks, text watchers and the
 * auto button recompute the rate and rebuild the financial-year lists. The calculate menu item
 * validates the input, fills results for each financial year and opens ResultActivity, while the
 * static activity field and the public getters expose the latest figures.
 */
package galvezo.depreciation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortetro.asset.util.DepreciationCalc;
import com.dortetro.finance.date.GenericFinancialDate;
import com.dortetro.util.MyUtil;

import galvezo.depreciation.contentprovider.ListContentProvider;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The activity is its own click and spinner listener, so onItemSelected handles every spinner it
 * is registered on and tells them apart by view id.
 */
public class DataInputActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public final String TAG = "DataInputActivity";
    /**
     * Holds the most recently created instance; onCreate overwrites it each time the screen is
     * built.
     */
    public static Activity activity;

    private double acqAmt;
    /**
     * Stored as a fraction, not a percentage: getEtData divides the typed value by 100 and the
     * display multiplies by 100, so "10" on screen is 0.1 here.
     */
    private float percent;
    /**
     * fromFinYr and toFinYr hold the calendar year in which a financial year ends, so the label
     * "2023/2024" is kept as 2024. finYrMth is the start month, from 1 to 12.
     */
    private int effYrs, fromFinYr, toFinYr, finYr, finYrMth;
    private Timestamp acqDate;
    private String assName, deprMeth;
    /**
     * One array per financial year from fromFinYr to toFinYr, in order; it stays null until a
     * calculation has run.
     */
    private List<double[]> results;

    private double dispAmt;
    /**
     * Null means no disposal. getEtData sets it only when the disposal text is non-empty, so
     * clearing it needs the explicit reset in onClick.
     */
    private Timestamp dispDate;


    //Uri of the stored asset record
    private Uri listUri;
    // Set by fillData: the method spinner's first selection after loading keeps the stored rate.
    private boolean keepStoredRate;

    //Spinners
    Spinner finYrMthSp, assTypeSp, deprMethSp, toFinYrSp, fromFinYrSp;

    //EditTexts
    EditText assNameEt, acqDateEt, acqAmtEt, effYrsEt, percentEt, dispDateEt, dispAmtEt;

    //Buttons
    Button calBtn;

    // date setter elements
    Calendar calendarAcq, calendarDis;
    /**
     * The calendars hold the dates the picker dialogs open on and are kept in step with the text
     * fields by fillData and the listeners.
     */
    DatePickerDialog.OnDateSetListener acqDateListener, disDateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datainput_toolbar);
        // When editing an existing asset, the extras carry the content Uri of its stored row.
        Bundle data = getIntent().getExtras();
        activity = this;

        //Setup some default values
        setupValues();
        //Setup views
        setupViews();

        //Set preferences and editor
        GenConstant.PREFERENCES = PreferenceManager.getDefaultSharedPreferences(this);
        // The preferences must be set before generateNewAssetName, which reads and advances the
        // asset counter through them.
        GenConstant.EDITOR = GenConstant.PREFERENCES.edit();

        // A recreated activity gets back the Uri of the row it already inserted, so saveState
        // updates that row instead of inserting another. Intent extras, when present, take
        // precedence below.
        listUri = (savedInstanceState == null) ? null : savedInstanceState.getParcelable("vnd.android.cursor.item/list");
        // With extras the stored record is loaded into the views; without them, a fresh numbered
        // default name is generated.
        if (data != null) {
            Uri uri = data.getParcelable("vnd.android.cursor.item/list");
            listUri = uri;
            fillData(uri);
        } else generateNewAssetName();

    }

    /**
     * Setting up the menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inputmenu, menu);
        //Title of the action bar
        getSupportActionBar().setTitle("Depreciation");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Calculation Button
        if (item.getItemId() == R.id.calBtn) {
            // Saving happens before validation, so the record is stored even if the calculation is
            // refused.
            saveState();
            if (validated()) {
                // Find out the number of financial years involved
                int yrs = toFinYr - fromFinYr + 1;

                // Define depreciation instance
                DepreciationCalc depreciation = new DepreciationCalc();
                // One calculator serves all years, and only the financial year is changed inside
                // the loop.
                depreciation.setInvoiceDisposalDate(acqDate, dispDate);

                // Initiate variables
                List<double[]> results = new ArrayList<>();
                // Depreciation for each financial year
                for (int i = 0; i < yrs; i++) {
                    depreciation.setFinYear(fromFinYr + i);
                    // percent is a fraction, so it is scaled back to a percentage here: 0.1 is
                    // passed as 10.
                    results.add(depreciation.getDepreciation(acqAmt, deprMeth, percent * 100));
                }
                // The results, amount and year range are kept in fields so they can be read back
                // through the public getters.
                updateResult(results, acqAmt, fromFinYr, toFinYr);

                // Open the second window
                Intent intent = new Intent(this, ResultActivity.class);
                startActivity(intent);
            }

        }
        // Other items, and the calculate item after it runs, fall through to the default menu
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The type spinner is also registered with this listener but has no case here; its value
        // is only read when saveState runs.
        switch (parent.getId()) {

            // Only define the depreciation method
            case R.id.deprMethSp:

                // Positions map to fixed method names, so the order of R.array.depr_meth has to
                // match this chain. A position above 4 leaves deprMeth unchanged.
                int i = deprMethSp.getSelectedItemPosition();

                if (i == 0)
                    deprMeth = "PRIME COST";
                else if (i == 1)
                    deprMeth = "DIMINISHING VALUE";
                else if (i == 2)
                    deprMeth = "DECLINING BALANCE";
                else if (i == 3)
                    deprMeth = "DOUBLE DECLINING BALANCE";
                else if (i == 4)
                    deprMeth = "SIMPLIFIED";
                // fillData selects the stored method, and the callback for that selection arrives
                // later. Skipping the recalculation once keeps the stored rate instead of
                // overwriting it with a computed one.
                if (keepStoredRate) {
                    keepStoredRate = false;
                    break;
                }


                // For triggering auto calculation

                //Get the data from edittexts
                getEtData();
                //Calculate the pecentage
                calcPercentage();
                //Save the state
                saveState();


                break;

            /*
            Set the number for start month to the generic financial date
            This will make sure the generic financial date changes according to the setting
             */
            case R.id.finYrMthSp:
                // Position 0 is January, so positions 0 to 11 become months 1 to 12. The shared
                // start month changes before the year lists are rebuilt from it.
                finYrMth = finYrMthSp.getSelectedItemPosition() + 1;
                GenericFinancialDate.setSTART_MONTH(finYrMth);
                setFinYrSpinners();
                break;

            /*
            Update the financial year
             */
            case R.id.fromFinYrSp:
                getEtData();
                // With a January start the label is a plain year. Otherwise it looks like
                // "2023/2024", and the part after the slash (2024) is kept.
                if (finYrMth == 1)
                    fromFinYr = Integer.parseInt(fromFinYrSp.getSelectedItem().toString());
                else {
                    String[] yearStr = fromFinYrSp.getSelectedItem().toString().split("/");
                    fromFinYr = Integer.parseInt(yearStr[1]);
                }
                // The to-year list is rebuilt to begin at the chosen from-year, so it offers no
                // earlier year.
                setToFinYrSpinner(fromFinYr);

                break;

            case R.id.toFinYrSp:
                getEtData();
                if (finYrMth == 1)
                    toFinYr = Integer.parseInt(toFinYrSp.getSelectedItem().toString());
                else {
                    String[] yearStr = toFinYrSp.getSelectedItem().toString().split("/");
                    toFinYr = Integer.parseInt(yearStr[1]);
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar back arrow goes through onBackPressed, so the record is saved, and then the
        // slide-out animation plays.
        onBackPressed();
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        //Update the current activity
        getEtData();
        // Saving before super finishes the activity keeps edits made just before leaving.
        saveState();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // For calculating the depreciation rate
            case R.id.auto:
                //Get the data from edittexts
                getEtData();
                //Calculate the pecentage
                calcPercentage();
                //Save the state
                saveState();

                break;

            // For clear the date of surrender/disposal
            case R.id.clear:
                // Emptying the text alone would leave the old date in the field, because getEtData
                // skips empty disposal text.
                dispDate = null;
                dispDateEt.setText("");
                saveState();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Every time the screen leaves the foreground, the current text is written to the
        // provider.
        getEtData();
        saveState();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState();
        // The same key is read back in onCreate to restore the row being edited.
        outState.putParcelable("vnd.android.cursor.item/list", listUri);
    }

    // Adding the default values
    private void setupValues() {
        // Default to data
        //Financial month
        finYrMth = 7;

        // Default asset name prefix
        assName = "Asset ";

        // Set the financial year for future usage
        finYr = new GenericFinancialDate(new Date()).getFinancialYear();

        // Set the date to current date
        acqDate = new Timestamp(System.currentTimeMillis());

        // Set asset acquire amount as 1000
        acqAmt = 1000;

        // Set effective years as 10
        effYrs = 10;

        // Set the default depreciation method and the rate as 0
        deprMeth = "PRIME COST";
        // A zero rate fails validation until a rate is typed or computed.
        percent = 0;

        // Set default financial year as the current financial year
        fromFinYr = finYr;
        // Both ends of the range start at the financial year that contains today.
        toFinYr = finYr;
    }

    // Setting up the views
    private void setupViews() {
        //display back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set up the Spinners
        finYrMthSp = findViewById(R.id.finYrMthSp);
        assNameEt = findViewById(R.id.assNameEt);
        assTypeSp = findViewById(R.id.typeSp);
        acqDateEt = findViewById(R.id.acqDateEt);
        acqAmtEt = findViewById(R.id.acqAmtEt);
        effYrsEt = findViewById(R.id.effYrsEt);
        deprMethSp = findViewById(R.id.deprMethSp);
        percentEt = findViewById(R.id.percentEt);
        dispDateEt = findViewById(R.id.dispDateEt);
        dispAmtEt = findViewById(R.id.dispAmtEt);
        calBtn = findViewById(R.id.calBtn);

        fromFinYrSp = findViewById(R.id.fromFinYrSp);
        toFinYrSp = findViewById(R.id.toFinYrSp);


        //Financial yr and month
        finYrMthSp.setOnItemSelectedListener(this);
        ArrayAdapter<String> finYrMthAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, getResources().getStringArray(R.array.fin_yr_mth));
        finYrMthAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
        finYrMthSp.setAdapter(finYrMthAdapter);
        // Spinner positions are 0-based, so the default month 7 selects position 6.
        finYrMthSp.setSelection(finYrMth - 1);

        //Name of the asset
        assNameEt.setText(assName);


        //Type of the asset
        setupTypeSpinners();

        //Acquired Date of the asset
        setupAcqDatePicker();

        //Acquired Amount of the asset
        acqAmtEt.setText(String.valueOf(acqAmt));

        //Efffective years of the asset
        effYrsEt.setText(String.valueOf(effYrs));
        // Each edit of the effective years recomputes the rate and saves. If the text does not
        // parse, effYrs keeps its previous value and the field shows an error.
        effYrsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getEtData();
                calcPercentage();
                saveState();
            }
        });


        //Depreciation Method
        deprMethSp.setOnItemSelectedListener(this);
        ArrayAdapter<String> deprMethAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, getResources().getStringArray(R.array.depr_meth));
        deprMethAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
        deprMethSp.setAdapter(deprMethAdapter);

        //Percentage of the asset
        percentEt.setText(GenConstant.NUMBER_FORMAT.format(percent * 100));


        //Disposal Date
        setupDispDatePicker();

        //Disposal Amount
        dispAmtEt.setText("0");

        //Financial yrs
        fromFinYrSp.setOnItemSelectedListener(this);
        toFinYrSp.setOnItemSelectedListener(this);

        // Built last, because the first financial year offered depends on the acquisition date
        // text set above.
        setFinYrSpinners();
    }

    private void fillData(Uri uri) {
        // Nothing is loaded when the query returns no cursor. Otherwise the first row fills the
        // views column by column.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            assNameEt.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            // The stored type must equal a spinner entry exactly. If none matches, the spinner
            // keeps its default selection.
            for (int i = 0; i < assTypeSp.getAdapter().getCount(); i++) {
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                String iType = assTypeSp.getItemAtPosition(i).toString();
                if (type.equals(iType)) {
                    assTypeSp.setSelection(i);
                    break;
                }
            }
            // fin_month is stored as 1 to 12 and turned back into a 0-based position.
            finYrMthSp.setSelection(cursor.getInt(cursor.getColumnIndexOrThrow("fin_month")) - 1);

            acqDateEt.setText(cursor.getString(cursor.getColumnIndexOrThrow("acq_dt")));
            // The stored date text is parsed so the picker opens on that date. If it does not
            // parse, the calendar keeps today.
            Calendar cal = MyUtil.createDateAsCalendar(acqDateEt.getText().toString());
            if (cal != null) {
                calendarAcq.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                calendarAcq.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                calendarAcq.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
            }

            acqAmtEt.setText(GenConstant.DECIMAL_FORMAT.format(cursor.getDouble(cursor.getColumnIndexOrThrow("acq_amt"))));
            effYrsEt.setText(GenConstant.DECIMAL_FORMAT.format(cursor.getInt(cursor.getColumnIndexOrThrow("eff_yrs"))));


            String deprMeth = cursor.getString(cursor.getColumnIndexOrThrow("depr_method"));
            // The comparison ignores case and has no break, so the last matching entry is the one
            // selected. Any match arms keepStoredRate.
            for (int i = 0; i < deprMethSp.getCount(); i++) {
                String deprInfo = (String) deprMethSp.getItemAtPosition(i);
                if (deprInfo.equalsIgnoreCase(deprMeth)) {
                    deprMethSp.setSelection(i);
                    keepStoredRate = true;
                }
            }


            // The rate column holds the percentage text that saveState copied from this field, so
            // it goes back into the same field unchanged.
            percentEt.setText(GenConstant.DECIMAL_FORMAT.format(cursor.getFloat(cursor.getColumnIndexOrThrow("rate"))));

            dispDateEt.setText(cursor.getString(cursor.getColumnIndexOrThrow("disp_dt")));
            Calendar disCal = MyUtil.createDateAsCalendar(dispDateEt.getText().toString());
            if (disCal != null) {
                calendarDis.set(Calendar.YEAR, disCal.get(Calendar.YEAR));
                calendarDis.set(Calendar.MONTH, disCal.get(Calendar.MONTH));
                calendarDis.set(Calendar.DAY_OF_MONTH, disCal.get(Calendar.DAY_OF_MONTH));
            } else {
                Log.d(TAG, "Calender is empty");
            }
            dispAmtEt.setText(GenConstant.DECIMAL_FORMAT.format(cursor.getDouble(cursor.getColumnIndexOrThrow("disp_amt"))));
            //Updated the eidttext data
            getEtData();

            cursor.close();
        }
    }

    private boolean validated() {
        // The checks run in order and the first failure returns false. Fields that did not parse
        // keep their previous values, so the checks test those values.
        getEtData();
        if (acqAmt == 0) {
            acqAmtEt.setError("Please input an asset acquire amount.");
            return false;
        } else if (effYrs == 0) {
            effYrsEt.setError("Please input the effective years of the asset.");
            return false;
        } else if (percent == 0) {
            percentEt.setError("Please input a depreciation rate or click on auto cal to calculate the rate based on effective years");
            return false;
        } else if (acqDate == null) {
            // getEtData has already shown the error on the date field.
            return false;
        } else if (dispDate != null && acqDate.compareTo(dispDate) > 0) {
            dispDateEt.setError("Disposal should always be after acquired date");
            return false;
        } else if (fromFinYr > toFinYr) {
            // The message replaces the text of the selected to-year view, for example when from is
            // 2025 and to is 2024.
            TextView errorView = (TextView) toFinYrSp.getSelectedView();
            errorView.setError("");
            errorView.setTextColor(Color.RED);
            errorView.setText("To Financial year must be bigger");
            return false;
        }
        return true;
    }

    private void setupAcqDatePicker() {
        //Setting the default values
        acqDateEt.setText(getDateAsString("dd/MM/yyyy", acqDate));
        // The first financial year depends on the acquisition date, so any change to this text,
        // typed or from the picker, rebuilds both year lists.
        acqDateEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setFinYrSpinners();
            }
        });
        calendarAcq = Calendar.getInstance(TimeZone.getDefault());
        acqDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendarAcq.set(Calendar.YEAR, year);
                // monthOfYear is 0-based, as Calendar.MONTH expects.
                calendarAcq.set(Calendar.MONTH, monthOfYear);
                calendarAcq.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Setting the text triggers the watcher above, so the year lists follow the chosen
                // date.
                acqDateEt.setText(GenConstant.DATE_FORMAT.format(calendarAcq.getTime()));
            }
        };

        acqDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the calendar's date, which is today or the date loaded by
                // fillData.
                new DatePickerDialog(DataInputActivity.this, acqDateListener, calendarAcq.get(Calendar.YEAR), calendarAcq.get(Calendar.MONTH), calendarAcq.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void setupDispDatePicker() {
        //disposal date
        dispDateEt.setText("");
        calendarDis = Calendar.getInstance(TimeZone.getDefault());
        disDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendarDis.set(Calendar.YEAR, year);
                calendarDis.set(Calendar.MONTH, monthOfYear);
                calendarDis.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The text uses the same DATE_FORMAT as the acquisition date, so getEtData can
                // parse it back.
                dispDateEt.setText(GenConstant.DATE_FORMAT.format(calendarDis.getTime()));
            }
        };

        dispDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(DataInputActivity.this, disDateListener, calendarDis.get(Calendar.YEAR), calendarDis.get(Calendar.MONTH), calendarDis.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private String getDateAsString(String pattern, java.util.Date d) {
        // A null date gives an empty string, not an exception.
        if (d == null) return "";
        return new SimpleDateFormat(pattern).format(d);
    }

    private void updateResult(List<double[]> results, double acqAmt, int fromYr, int toYr) {
        setResults(results);
        setAcqAmt(acqAmt);
        setFromFinYr(fromYr);
        setToFinYr(toYr);
    }

    private void calcPercentage() {
        // Without a readable acquisition date the rate is left as it is; getEtData shows the error.
        if (acqDate == null)
            return;
        DepreciationCalc depreciationCalc = new DepreciationCalc();
        // The result is treated as a fraction like every other use of percent: a returned 0.1 is
        // shown as 10.
        percent = (float) depreciationCalc.getRate(acqDate.getTime(), deprMeth, effYrs);
        //Update the percentage edit text
        percentEt.setText(GenConstant.NUMBER_FORMAT.format(percent * 100));
    }

    private void setupTypeSpinners() {
        assTypeSp.setOnItemSelectedListener(this);
        // The entries come from CategoriesType, and fillData matches stored types against them by
        // exact text.
        ArrayList<String> categories = CategoriesType.getCategories();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, categories);

        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
        assTypeSp.setAdapter(dataAdapter);
    }

    private void generateNewAssetName() {
        //Getting the next asset no
        int nextAssetNo = GenConstant.PREFERENCES.getInt("assetNameNo", 1);
        //Set the asset name
        assName = assName + String.valueOf(nextAssetNo);
        assNameEt.setText(assName);
        //Updating the preference for next asset no
        GenConstant.EDITOR.putInt("assetNameNo", nextAssetNo + 1);
        // commit writes synchronously, so a quick second new asset already sees the advanced
        // number.
        GenConstant.EDITOR.commit();
    }

    private void setToFinYrSpinner(int fromYr) {

        // Create multiple instances of financial years
        List<String> finYrList = new ArrayList<String>();

        // Set financial year is only the end day of each financial year
        if (finYrMth == 1) {
            // Offers 21 years starting at fromYr. With a July start and fromYr 2024, the labels
            // run from "2023/2024" to "2043/2044".
            for (int i = 0; i < 21; i++)
                finYrList.add(String.valueOf(fromYr + i));
        } else {
            for (int i = 0; i < 21; i++) {
                int year = fromYr + i;
                finYrList.add(String.valueOf((year - 1)) + "/" + String.valueOf(year));
            }
        }
        ArrayAdapter<String> finYrAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, finYrList);
        finYrAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
        toFinYrSp.setAdapter(finYrAdapter);
        // Position 0 is the from-year itself, so the default range is a single year.
        toFinYrSp.setSelection(0);
    }

    /**
     * Each parse failure marks its view with an error and leaves the old field value in place
     * rather than clearing it.
     */
    private void getEtData() {
        //Getting the name
        assName = assNameEt.getText().toString();
        if (MyUtil.isNullOrEmpty(assName))
            assNameEt.setError("Please inpur your asset name.");

        //Getting Acquired Date
        acqDate = MyUtil.createTimestamp(acqDateEt.getText().toString());
        if (acqDate == null)
            acqDateEt.setError("Please input the asset acquire date and make sure the date is in the format of - dd/MM/yyyy.");

        //Getting Acquired Amount
        try {
            acqAmt = Double.parseDouble(acqAmtEt.getText().toString());
        } catch (NumberFormatException e) {
            acqAmtEt.setError("Please input the asset acquire amount.");
        }

        //Getting effective years
        try {
            effYrs = Integer.parseInt(effYrsEt.getText().toString());
        } catch (NumberFormatException e) {
            effYrsEt.setError("Please input the effective years of the asset.");
        }

        //Getting Percentage
        try {
            // The typed percentage becomes a fraction, so "12.5" is stored as 0.125.
            percent = Float.parseFloat(percentEt.getText().toString()) / 100;
        } catch (NumberFormatException e) {
            percentEt.setError("Please input a depreciation rate or click on auto cal to calculate the rate based on effective years");
        }

        //Getting disposal date
        if (!MyUtil.isNullOrEmpty(dispDateEt.getText().toString()))
            dispDate = MyUtil.createTimestamp(dispDateEt.getText().toString());

        //Getting disposal amount
        if (!MyUtil.isNullOrEmpty(dispAmtEt.getText().toString())) {
            try {
                dispAmt = Double.parseDouble(dispAmtEt.getText().toString());
            } catch (NumberFormatException e) {
                dispAmtEt.setError("Disposal amount is invalid.");
            }
        }
    }

    private void saveState() {

        // Parsing first shows errors on bad fields, but what gets stored is the raw text of each
        // view, not the parsed fields.
        getEtData();

        String name = assNameEt.getText().toString();
        // Get the type
        String type = assTypeSp.getSelectedItem().toString();
        //Getting fin month
        int finMonth = finYrMthSp.getSelectedItemPosition() + 1;
        String acqDateStr = acqDateEt.getText().toString();

        //Getting acquired amount
        String acqAmtStr = acqAmtEt.getText().toString();
        String effYrsStr = effYrsEt.getText().toString();
        // The method is stored as the spinner's label text, which fillData later matches ignoring
        // case.
        String deprMeth = deprMethSp.getSelectedItem().toString();

        String rateStr = percentEt.getText().toString();

        //Getting the disposal date
        String dispDateStr = dispDateEt.getText().toString();
        //Getting disposal amount
        String dispAmtStr = dispAmtEt.getText().toString();

        Log.d(TAG, "*****Data Saved*****");
        Log.d(TAG, "name:" + name);
        Log.d(TAG, "type: " + type);
        Log.d(TAG, "acqDate: " + acqDateStr);
        Log.d(TAG, "acqAmount: " + acqAmtStr);
        Log.d(TAG, "finMonth: " + String.valueOf(finMonth));
        Log.d(TAG, "effectiveYr: " + effYrsStr);
        Log.d(TAG, "deprMethod: " + deprMeth);
        Log.d(TAG, "rate: " + rateStr);
        Log.d(TAG, "dispDate: " + dispDateStr);
        Log.d(TAG, "dispAmounr: " + dispAmtStr);

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        values.put("fin_month", finMonth);
        values.put("acq_dt", acqDateStr);
        values.put("acq_amt", acqAmtStr);
        values.put("eff_yrs", effYrsStr);
        values.put("depr_method", deprMeth);
        values.put("rate", rateStr);
        values.put("disp_dt", dispDateStr);
        values.put("disp_amt", dispAmtStr);
        // The first save inserts and keeps the returned Uri, and every later save updates that
        // row.
        if (listUri == null) {
            listUri = getContentResolver().insert(ListContentProvider.CONTENT_URI, values);
        } else {
            getContentResolver().update(listUri, values, null, null);
        }
    }


    private void setFinYrSpinners() {

        getEtData();
        // The acquisition date text sets where the from-year list begins.
        Calendar cal = MyUtil.createDateAsCalendar(acqDateEt.getText().toString());
        // Until the text reads as a date (while it is typed, or when it is empty), the year lists
        // start from today, as for a new asset.
        if (cal == null)
            cal = Calendar.getInstance();
        // Create multiple instances of financial years
        List<String> finYrList = new ArrayList<String>();

        int startYr = 0;
        // Set the initial year for the financial year
        Log.d(TAG, "Fin yr month: " + String.valueOf(finYrMth));
        Log.d(TAG, "acquired month: " + String.valueOf(cal.get(Calendar.MONTH) + 1));

        //If selected month is January
        if (finYrMth == 1) {
            startYr = cal.get(Calendar.YEAR);
            // Set financial year is only the end day of each financial year
            for (int i = 0; i < 101; i++) {
                finYrList.add(String.valueOf(startYr + i));
            }
        } else {
            // The start month falls in the year that ends the label. With a July start, August
            // 2023 gives 2024 ("2023/2024"), and March 2024 also gives 2024.
            if (finYrMth <= (cal.get(Calendar.MONTH) + 1)) {
                startYr = cal.get(Calendar.YEAR) + 1;
            } else {
                startYr = cal.get(Calendar.YEAR);
            }

            // Offers 101 financial years, the first being the one that contains the acquisition
            // date.
            for (int i = 0; i < 101; i++) {
                int year = startYr + i;
                finYrList.add(String.valueOf((year - 1)) + "/" + String.valueOf(year));
            }
        }
        ArrayAdapter<String> finYrAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, finYrList);
        finYrAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
        fromFinYrSp.setAdapter(finYrAdapter);
        // Set default position for drop down
        fromFinYrSp.setSelection(0);
        // The to-year list starts at the same year, and fromFinYr is parsed from the label when
        // the from-year spinner reports its selection.
        setToFinYrSpinner(startYr);

    }

    public List<double[]> getResults() {
        // Null until the calculate item has run on this instance.
        return results;
    }

    public void setResults(List<double[]> results) {
        this.results = results;
    }

    public double getAcqAmt() {
        return acqAmt;
    }

    public void setAcqAmt(double acqAmt) {
        this.acqAmt = acqAmt;
    }

    public int getFromFinYr() {
        return fromFinYr;
    }

    public void setFromFinYr(int fromFinYr) {
        this.fromFinYr = fromFinYr;
    }

    public int getToFinYr() {
        return toFinYr;
    }

    public void setToFinYr(int toFinYr) {
        this.toFinYr = toFinYr;
    }

    public String getDeprMeth() {
        return deprMeth;
    }

    public String getName() {
        return assName;
    }


}
