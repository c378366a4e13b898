/*
 * Shows the stored assets in a ListView backed by a SimpleCursorAdapter, which maps the name and
 * method columns to the two text lines of a built-in layout. The adapter starts with no cursor,
 * and onResume swaps in a fresh query of ListContentProvider, so the list fills only once the
 * activity resumes. Tapping a row starts DataInputActivity with that row's Uri. The options menu
 * starts DataInputActivity empty, starts AnnualReportActivity, or opens dialogs that change
 * categories through CategoriesType.
 */
package galvezo.depreciation;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import galvezo.depreciation.contentprovider.ListContentProvider;
import galvezo.depreciation.db.ListTable;

import java.util.ArrayList;

/**
 * The start: lists the stored assets and leads to a new asset, the annual report and the
 * categories.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * DepreciationAppTest reads listView directly to count and read rows.
     */
    ListView listView;
    SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the categories on the first run and gives CategoriesType its context.
        CategoriesType.intialized(this);

        listView = new ListView(this);
        // The cursor is null here, and flags 0 turn off the adapter's own requery and observer, so
        // onResume supplies each new cursor.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{ListTable.ASSET_NAME, ListTable.ASSET_DEPR_METHOD}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        listView.setAdapter(adapter);
        // A tapped asset opens in DataInputActivity with its Uri.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the row's _id, which CursorAdapter requires. Appending it to CONTENT_URI
                // gives the one-row Uri that ListContentProvider matches as LIST_ID. The extra's
                // key is the type string getType returns for such a Uri.
                startActivity(new Intent(MainActivity.this, DataInputActivity.class).putExtra("vnd.android.cursor.item/list",
                        ContentUris.withAppendedId(ListContentProvider.CONTENT_URI, id)));
            }
        });
        // The list is the whole content view, so there is no layout file behind this screen.
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        // changeCursor below closes the cursor it replaces, so resuming many times does not leave
        // earlier cursors open.
        super.onResume();
        // Requeried each time the user comes back, so new and edited assets show.
        adapter.changeCursor(getContentResolver().query(ListContentProvider.CONTENT_URI, null, null, null, null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.newAsset:
                startActivity(new Intent(this, DataInputActivity.class));
                return true;
            case R.id.annualReport:
                startActivity(new Intent(this, AnnualReportActivity.class));
                return true;
            case R.id.categories:
                showCategories();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Lists the categories: a tap renames or deletes one, Add adds the typed name.
    private void showCategories() {
        // The list is read once when the dialog opens, and a tap's which indexes into this same
        // list.
        final ArrayList<String> categories = CategoriesType.getCategories();
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this).setTitle("Categories")
                .setItems(categories.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which counts from 0 over the shown names, so adding 1 gives editType its
                        // index. Tapping the fourth name, which 3, passes 4.
                        editCategory(which + 1, categories.get(which));
                    }
                })
                .setView(input)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text goes to addNew unchanged; no trimming or check is done
                        // here.
                        CategoriesType.addNew(input.getText().toString());
                    }
                })
                .show();
    }

    // index is the category's place in the full list, where "All Assets" comes first.
    private void editCategory(final int index, final String category) {
        final EditText input = new EditText(this);
        // Prefilled with the current name, so Rename without an edit passes that same name back.
        input.setText(category);
        new AlertDialog.Builder(this).setTitle(category)
                .setView(input)
                .setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rename goes by index, while Delete below goes by name, so each
                        // CategoriesType call keeps its own key.
                        CategoriesType.editType(index, input.getText().toString());
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // category is the name shown when the tap happened, taken from the list
                        // read when the categories dialog opened.
                        CategoriesType.deleteType(category);
                    }
                })
                .show();
    }
}
