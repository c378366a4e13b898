/*
 * Binds the report list to report_row views. For each position getView reuses the recycled row
 * when one is passed, or inflates a new one, then copies the item's eight strings into the
 * matching TextViews. The heading is an ordinary ReportItem at position 0, so it goes through the
 * same layout and code.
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
 * Shows each ReportItem, the heading row included, in a report_row.
 */
public class ReportItemAdapter extends ArrayAdapter<ReportItem> {

    public ReportItemAdapter(Context context, ArrayList<ReportItem> items) {
        // Resource 0 is passed because getView inflates report_row itself, so ArrayAdapter's own
        // view creation is not used.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field is set again on each call, so a recycled row keeps no text from the item it
        // showed before.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.report_row, parent, false);
        ReportItem item = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.method)).setText(item.getMethod());
        ((TextView) row.findViewById(R.id.acqDate)).setText(item.getAcqDate());
        ((TextView) row.findViewById(R.id.open)).setText(item.getOpen());
        ((TextView) row.findViewById(R.id.depreciate)).setText(item.getDepreciate());
        ((TextView) row.findViewById(R.id.accumulation)).setText(item.accumulation);
        ((TextView) row.findViewById(R.id.close)).setText(item.getClose());
        ((TextView) row.findViewById(R.id.dispDate)).setText(item.getDispDate());
        return row;
    }
}
