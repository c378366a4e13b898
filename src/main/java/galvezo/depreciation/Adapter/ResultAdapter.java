/*
 * Binds result rows to result_row views. It reuses a recycled row when one is passed, or inflates
 * a new one, then sets its five TextViews from the Result. The heading row at position 0 goes
 * through the same path.
 */
package galvezo.depreciation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import galvezo.depreciation.R;

import java.util.ArrayList;

/**
 * Shows each Result, the heading row included, in a result_row.
 */
public class ResultAdapter extends ArrayAdapter<Result> {

    public ResultAdapter(Context context, ArrayList<Result> results) {
        super(context, 0, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All five fields are rewritten on each call, so a recycled row shows none of the text of
        // the row it came from.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.result_row, parent, false);
        Result result = getItem(position);
        ((TextView) row.findViewById(R.id.year)).setText(result.getYear());
        ((TextView) row.findViewById(R.id.open)).setText(result.getOpen());
        ((TextView) row.findViewById(R.id.depreciate)).setText(result.getDepreciate());
        ((TextView) row.findViewById(R.id.accumulation)).setText(result.getAccumulation());
        ((TextView) row.findViewById(R.id.close)).setText(result.getClose());
        return row;
    }
}
