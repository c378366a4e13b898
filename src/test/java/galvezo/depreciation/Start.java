/*
 * Runs the single Robolectric test through JUnitCore from a plain main method, so launching
 * MainActivity prints its toolbar title, asset rows and menu item titles to standard output, with
 * failure traces on standard error.
 */
package galvezo.depreciation;

import android.database.Cursor;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import galvezo.depreciation.db.ListTable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not a test): launches MainActivity under Robolectric, the Android host here,
 * and prints what its screen shows. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // A non-zero exit code lets a calling shell or build step detect a failed run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showLauncher() {
        // setup() drives the activity through create, start and resume, so its views and list are
        // ready before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        System.out.println(bar.getTitle());
        System.out.println("Assets: " + activity.listView.getCount());
        for (int i = 0; i < activity.listView.getCount(); i++) {
            // The cast assumes each list item is a Cursor; getColumnIndexOrThrow fails the run if
            // a named column is absent.
            Cursor row = (Cursor) activity.listView.getItemAtPosition(i);
            System.out.println("  " + row.getString(row.getColumnIndexOrThrow(ListTable.ASSET_NAME))
                    + " (" + row.getString(row.getColumnIndexOrThrow(ListTable.ASSET_DEPR_METHOD)) + ")");
        }
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("[" + menu.getItem(i).getTitle() + "]");
        }
    }
}
