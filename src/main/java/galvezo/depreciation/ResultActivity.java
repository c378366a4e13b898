/*
 * Builds and shows a depreciation schedule. On creation it reads the values stored on
 * DataInputActivity through its static activity field, adds a heading row, then one row per
 * financial year, and hands the list to a ResultAdapter for the ListView. Each year's row shows
 * opening WDV and depreciation taken from the results list, plus accumulation and closing WDV
 * derived from them and rounded to two decimals.
 */
package galvezo.depreciation;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galvezo.depreciation.Adapter.Result;
import galvezo.depreciation.Adapter.ResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends AppCompatActivity {
    TextView nameView,methodView;
    ListView listView;
    /**
     * Holds the heading row first and the year rows after it, in display order.
     */
    ArrayList<Result> resultArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.assetresult);

        // Requires DataInputActivity.activity to be set; if it is null, the getter calls below
        // throw a NullPointerException.
        DataInputActivity dia = (DataInputActivity) DataInputActivity.activity;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Calculation Result");
        nameView = findViewById(R.id.nameAsset);
        methodView = findViewById(R.id.deprMethod);

        Result resultHeading = new Result();
        resultHeading.setYear("Year");
        resultHeading.setOpen("Open WDV");
        resultHeading.setAccumulation("Accumulation");
        resultHeading.setDepreciate("Depreciation");
        resultHeading.setClose("Close WDV");

        // Added before the year rows so it shows as the top row of the list.
        resultArrayList.add(resultHeading);
        generateResultArray(dia.getName(),dia.getResults(),dia.getAcqAmt(),
                dia.getFromFinYr(),dia.getToFinYr(),dia.getDeprMeth());
        setListView();

    }

    private void setListView() {
        listView = findViewById(R.id.list);
        ResultAdapter resultAdapter = new ResultAdapter(ResultActivity.this, resultArrayList);
        listView.setAdapter(resultAdapter);
        listView.invalidate();
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        overridePendingTransition(R.anim.in_right,R.anim.out_right);
        return true;
    }

    private void generateResultArray(String name, List<double[]> results,double acqAmt,
                                     int fromFinYr,int toFinYr,String deprMeth ){

        nameView.setText(name);
        methodView.setText("Depreciation Method (" + deprMeth + ")");

        // Row count is toFinYr - fromFinYr + 1, so 2020 to 2022 gives 3 rows; results needs that
        // many entries, each holding opening WDV and depreciation.
        for(int i=0;i<toFinYr-fromFinYr+1;i++){
            Result result = new Result();
            result.setYear(String.valueOf(i+fromFinYr));
            result.setOpen(GenConstant.DECIMAL_FORMAT.format(results.get(i)[0]));
            result.setDepreciate(GenConstant.DECIMAL_FORMAT.format(results.get(i)[1]));

            double accumulation;
            // A zero opening WDV shows zero accumulation.
            if(results.get(i)[0]==0) {
                accumulation = 0;
            }else{
                // Example: 1000 - 800 + 160 = 360.
                accumulation = acqAmt - results.get(i)[0] + results.get(i)[1];
            }
            // Round accumulation value to two decimals before use
            accumulation=(double) ((long) (accumulation * 100 + 0.5)) / 100;

            // Round close WDV value to two decimals before use
            double closeWDV;
            // Example: 640.004 * 100 + 0.5 = 64000.9, cast to long gives 64000, divided by 100
            // gives 640.0.
            closeWDV=(double) ((long) ((results.get(i)[0]-results.get(i)[1]) * 100 + 0.5)) / 100;

            result.setAccumulation(GenConstant.DECIMAL_FORMAT.format(accumulation));
            result.setClose(GenConstant.DECIMAL_FORMAT.format(closeWDV));
            resultArrayList.add(result);
        }

    }
}
