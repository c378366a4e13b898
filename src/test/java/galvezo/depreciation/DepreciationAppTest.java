/*
 * Drives the app under Robolectric through its real menus, clicks, dialogs and content provider.
 * Each flow starts at MainActivity and follows every started activity by the intent it was started
 * with. Helpers type into fields, pick spinner positions, render adapter rows and read stored
 * rows, and each action idles the main looper so posted work has run before the asserts. The tests
 * cover listing and reopening assets, a new asset's defaults and storage, automatic rates, the
 * yearly result table, refused input, disposal, the annual report with its CSV export, and
 * category changes.
 */
package galvezo.depreciation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import galvezo.depreciation.contentprovider.ListContentProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, each from its own start (MainActivity), under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class DepreciationAppTest {

    /**
     * Column ids in the order the asserted lists use, for result rows and for report rows.
     */
    private static final int[] RESULT_ROW = {R.id.year, R.id.open, R.id.depreciate, R.id.accumulation, R.id.close};
    private static final int[] REPORT_ROW = {R.id.name, R.id.method, R.id.acqDate, R.id.open, R.id.depreciate,
            R.id.accumulation, R.id.close, R.id.dispDate};

    /**
     * The controller of this test's MainActivity. It pauses and resumes the activity around child
     * screens and gives the context for provider queries.
     */
    private ActivityController<MainActivity> launcher;
    /**
     * The second number of the financial year label the report opened on, e.g. 2025 from
     * 2024/2025. Set by reportOfTwoAssets.
     */
    private int reportYear;

    @Before
    public void newProcess() throws Exception {
        // A new process starts with an empty category list; Robolectric keeps statics between tests.
        Field categories = CategoriesType.class.getDeclaredField("CATEGORIES");
        // The field is private, so reflection reaches it. This runs before every test.
        categories.setAccessible(true);
        ((List<?>) categories.get(null)).clear();
    }

    private MainActivity start() {
        // setup runs create, start, post-create, resume and visible, so onResume has already
        // queried the provider when this returns.
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        return launcher.get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so the effects of posted work show before the
        // next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Opens the activity that `from` started, with the intent it started it with.
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent from the shadow. If nothing was started, intent is null
        // and getComponent fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent hands its extras, such as an asset's Uri, to the new
        // activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T menu(Activity from, int item, Class<T> type) {
        // clickMenuItem calls the activity's onOptionsItemSelected with this id.
        shadowOf(from).clickMenuItem(item);
        return next(from, type);
    }

    private DataInputActivity newAsset() {
        return menu(start(), R.id.newAsset, DataInputActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    private static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void select(Activity activity, int id, int position) {
        spinner(activity, id).setSelection(position);
        idle();
    }

    private static List<String> row(ListView list, int position, int... ids) {
        // Asks the adapter for a new view with no recycled one, so each row is drawn from its own
        // item only.
        View view = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }

    private Cursor stored() {
        // Reads all stored assets through the provider; callers close the cursor with
        // try-with-resources.
        return launcher.get().getContentResolver().query(ListContentProvider.CONTENT_URI, null, null, null, null);
    }

    private static ResultActivity calculate(DataInputActivity input) {
        return menu(input, R.id.calBtn, ResultActivity.class);
    }

    @Test
    public void startListsTheStoredAssetsAndOpensATappedOneWithItsValues() {
        MainActivity main = start();
        assertEquals("Depreciation", main.getSupportActionBar().getTitle().toString());
        assertEquals(0, main.listView.getCount());

        DataInputActivity input = menu(main, R.id.newAsset, DataInputActivity.class);
        // Pausing and stopping MainActivity follows the real lifecycle, so resuming it later runs
        // the requery that shows the new asset.
        launcher.pause().stop();
        type(input, R.id.assNameEt, "Van");
        // Type position 2, month position 0 and method position 1 come back below as Motor
        // Vehicle, January and Diminishing Value.
        select(input, R.id.typeSp, 2);
        select(input, R.id.finYrMthSp, 0);
        type(input, R.id.acqDateEt, "15/03/2021");
        type(input, R.id.acqAmtEt, "2500.5");
        type(input, R.id.effYrsEt, "4");
        select(input, R.id.deprMethSp, 1);
        type(input, R.id.percentEt, "45");
        // Calculating and then going back still leaves a single stored row, as checked further
        // down.
        shadowOf(input).clickMenuItem(R.id.calBtn);
        input.onBackPressed();
        // restart and resume run onResume, which swaps in a cursor that holds the saved asset.
        launcher.restart().resume();
        idle();

        assertEquals(1, main.listView.getCount());
        Cursor listed = (Cursor) main.listView.getItemAtPosition(0);
        assertEquals("Van", listed.getString(listed.getColumnIndexOrThrow("name")));
        shadowOf(main.listView).performItemClick(0);
        DataInputActivity opened = next(main, DataInputActivity.class);
        // An empty disposal date and a disposal amount of 0 come back for an asset never disposed
        // of.
        assertEquals(asList("Van", "15/03/2021", "2500.5", "4", "45", "", "0"), asList(text(opened, R.id.assNameEt),
                text(opened, R.id.acqDateEt), text(opened, R.id.acqAmtEt), text(opened, R.id.effYrsEt),
                text(opened, R.id.percentEt), text(opened, R.id.dispDateEt), text(opened, R.id.dispAmtEt)));
        // With a January start the from-year is labelled by one number, 2021, the year that holds
        // the acquisition.
        assertEquals(asList("Motor Vehicle", "January", "Diminishing Value", "2021"), asList(
                spinner(opened, R.id.typeSp).getSelectedItem(), spinner(opened, R.id.finYrMthSp).getSelectedItem(),
                spinner(opened, R.id.deprMethSp).getSelectedItem(), spinner(opened, R.id.fromFinYrSp).getSelectedItem()));
        // No field shows an error, so the stored values pass the checks again when reopened.
        for (int field : new int[]{R.id.assNameEt, R.id.acqDateEt, R.id.acqAmtEt, R.id.effYrsEt, R.id.percentEt}) {
            assertNull(((EditText) opened.findViewById(field)).getError());
        }
        try (Cursor rows = stored()) {
            assertEquals(1, rows.getCount());
        }

        // A cleared acquisition date is stored as it is, and the asset still opens.
        launcher.pause().stop();
        // The field is emptied while MainActivity is stopped, and going back stores the change
        // before the list is requeried.
        type(opened, R.id.acqDateEt, "");
        opened.onBackPressed();
        launcher.restart().resume();
        shadowOf(main.listView).performItemClick(0);
        assertEquals("", text(next(main, DataInputActivity.class), R.id.acqDateEt));
    }

    @Test
    public void newAssetStartsWithDefaultsAndIsStoredOnceThenUpdated() {
        DataInputActivity input = newAsset();
        Calendar today = Calendar.getInstance();
        // With a July start the financial year is the calendar year, plus one from July on. A date
        // in August of year Y gives Y + 1 and the label Y/Y+1.
        int finYr = today.get(Calendar.YEAR) + (today.get(Calendar.MONTH) >= Calendar.JULY ? 1 : 0);
        // Defaults: a numbered name, today's date, an amount of 1000.0, 10 years and a 10% rate.
        assertEquals(asList("Asset 1", GenConstant.DATE_FORMAT.format(new Date()), "1000.0", "10", "10"),
                asList(text(input, R.id.assNameEt), text(input, R.id.acqDateEt), text(input, R.id.acqAmtEt),
                        text(input, R.id.effYrsEt), text(input, R.id.percentEt)));
        String label = (finYr - 1) + "/" + finYr;
        assertEquals(asList("Prime Cost", "July", label, label), asList(spinner(input, R.id.deprMethSp).getSelectedItem(),
                spinner(input, R.id.finYrMthSp).getSelectedItem(), spinner(input, R.id.fromFinYrSp).getSelectedItem(),
                spinner(input, R.id.toFinYrSp).getSelectedItem()));

        // Changing only the effective years stores the asset and recomputes the rate: 100 / 5 = 20
        // under prime cost.
        type(input, R.id.effYrsEt, "5");
        try (Cursor rows = stored()) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(asList("Asset 1", "5", "20"), asList(rows.getString(rows.getColumnIndexOrThrow("name")),
                    rows.getString(rows.getColumnIndexOrThrow("eff_yrs")), rows.getString(rows.getColumnIndexOrThrow("rate"))));
        }
        // A second new asset, opened while one is stored, gets the next number in its default
        // name.
        assertEquals("Asset 2", text(menu(launcher.get(), R.id.newAsset, DataInputActivity.class), R.id.assNameEt));
    }

    @Test
    public void autoRateFollowsMethodAndEffectiveYears() {
        DataInputActivity input = newAsset();
        type(input, R.id.effYrsEt, "8");
        // For 8 years, in spinner order: prime cost 100/8, diminishing value 200/8, declining
        // balance 150/8, double declining 200/8, and simplified a fixed 30.
        String[] rates = {"12.5", "25", "18.75", "25", "30"};
        for (int method = 0; method < rates.length; method++) {
            select(input, R.id.deprMethSp, method);
            // The rate is overwritten first, so each assert proves that auto set it.
            type(input, R.id.percentEt, "1");
            input.findViewById(R.id.auto).performClick();
            assertEquals(rates[method], text(input, R.id.percentEt));
        }
        // Diminishing value takes 150/n, not 200/n, for an asset acquired before 10 May 2006.
        select(input, R.id.deprMethSp, 1);
        type(input, R.id.acqDateEt, "09/05/2005");
        // Auto uses the new date: 150 / 8 = 18.75.
        input.findViewById(R.id.auto).performClick();
        assertEquals("18.75", text(input, R.id.percentEt));
    }

    @Test
    public void calculateShowsOneRowAFinancialYearWithAccumulationAndCloseWdv() {
        DataInputActivity input = newAsset();
        type(input, R.id.assNameEt, "Printer");
        type(input, R.id.acqDateEt, "01/01/2021");
        // To-year position 1 gives two financial years, so the list has a heading and two rows.
        select(input, R.id.toFinYrSp, 1);
        ResultActivity result = calculate(input);

        assertEquals("Printer", text(result, R.id.nameAsset));
        assertEquals("Depreciation Method (PRIME COST)", text(result, R.id.deprMethod));
        ListView list = result.findViewById(R.id.list);
        assertEquals(3, list.getCount());
        assertEquals(asList("Year", "Open WDV", "Depreciation", "Accumulation", "Close WDV"), row(list, 0, RESULT_ROW));
        // 1 January to 30 June: 181 of 365 days at 10% of 1000.
        assertEquals(asList("2021", "1000", "49.59", "49.59", "950.41"), row(list, 1, RESULT_ROW));
        // The 2021 row is 181 / 365 * 100 = 49.59. In 2022, accumulation is 49.59 + 100 = 149.59
        // and close is 950.41 - 100 = 850.41.
        assertEquals(asList("2022", "950.41", "100", "149.59", "850.41"), row(list, 2, RESULT_ROW));
    }

    /**
     * Calculate must leave an error on the field and start nothing. The error is then cleared, so
     * the next check starts from a clean field.
     */
    private static void assertRefused(DataInputActivity input, TextView field) {
        shadowOf(input).clickMenuItem(R.id.calBtn);
        assertNotNull(field.getError());
        assertNull(shadowOf(input).getNextStartedActivity());
        field.setError(null);
    }

    @Test
    public void calculateRefusesInvalidInputWithAnErrorOnTheField() {
        DataInputActivity input = newAsset();
        // An amount, effective years and a rate of 0 are each refused in turn, with a valid value
        // restored before the next check.
        type(input, R.id.acqAmtEt, "0");
        assertRefused(input, input.findViewById(R.id.acqAmtEt));
        type(input, R.id.acqAmtEt, "1000");
        type(input, R.id.effYrsEt, "0");
        assertRefused(input, input.findViewById(R.id.effYrsEt));
        type(input, R.id.effYrsEt, "10");
        type(input, R.id.percentEt, "0");
        assertRefused(input, input.findViewById(R.id.percentEt));
        type(input, R.id.percentEt, "10");
        // 01/01/2000 lies before the default acquisition date of today, and calculate refuses it.
        type(input, R.id.dispDateEt, "01/01/2000");
        assertRefused(input, input.findViewById(R.id.dispDateEt));
        // A partial acquisition date is shown as an error, also when the rate is worked out again.
        type(input, R.id.acqDateEt, "1/1");
        input.findViewById(R.id.auto).performClick();
        assertRefused(input, input.findViewById(R.id.acqDateEt));
        type(input, R.id.acqDateEt, "01/01/2021");
        // Clear empties the disposal date, so that date no longer stops the year check that
        // follows.
        input.findViewById(R.id.clear).performClick();

        // Puts the from-year after the to-year. Calculate then writes its message into the to-year
        // spinner's shown view, not into a field error.
        input.setFromFinYr(input.getToFinYr() + 1);
        shadowOf(input).clickMenuItem(R.id.calBtn);
        assertEquals("To Financial year must be bigger", ((TextView) spinner(input, R.id.toFinYrSp).getSelectedView()).getText().toString());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void disposalEndsDepreciationInItsYearAndClearEmptiesIt() {
        DataInputActivity input = newAsset();
        type(input, R.id.acqDateEt, "01/07/2020");
        select(input, R.id.toFinYrSp, 2);
        input.findViewById(R.id.dispDateEt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months count from 0, so Calendar.DECEMBER is passed.
        picker.updateDate(2021, Calendar.DECEMBER, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("31/12/2021", text(input, R.id.dispDateEt));

        // The 2021 row takes a whole year, 10% of 1000 = 100. So 2022 opens at 900, and its 50.41
        // brings the accumulation to 150.41.
        ListView list = calculate(input).findViewById(R.id.list);
        // 1 July to 31 December: 184 of 365 days; nothing after the disposal year.
        assertEquals(asList("2022", "900", "50.41", "150.41", "849.59"), row(list, 2, RESULT_ROW));
        // Every value of the year after the disposal year is 0, accumulation included.
        assertEquals(asList("2023", "0", "0", "0", "0"), row(list, 3, RESULT_ROW));

        input.findViewById(R.id.clear).performClick();
        assertEquals("", text(input, R.id.dispDateEt));
        list = calculate(input).findViewById(R.id.list);
        // Without a disposal the 2022 and 2023 rows are whole years of 100 each, so 2023 opens at
        // 800 and accumulates 300.
        assertEquals(asList("2023", "800", "100", "300", "700"), row(list, 3, RESULT_ROW));
    }

    /**
     * Inserts straight through the provider, skipping the input screen. The keys are the table's
     * column names, and every value except the month is text.
     */
    private void store(String name, String acqDate, String amount, String method, String rate, String dispDate) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", "Office Equipment");
        values.put("fin_month", 7);
        values.put("acq_dt", acqDate);
        values.put("acq_amt", amount);
        values.put("eff_yrs", "10");
        values.put("depr_method", method);
        values.put("rate", rate);
        values.put("disp_dt", dispDate);
        values.put("disp_amt", "0");
        launcher.get().getContentResolver().insert(ListContentProvider.CONTENT_URI, values);
    }

    // The report for the year it opens on, with a prime cost asset in its third year and a
    // diminishing value asset disposed of on that year's last day.
    private AnnualReportActivity reportOfTwoAssets() {
        AnnualReportActivity report = menu(start(), R.id.annualReport, AnnualReportActivity.class);
        // Splits the selected label, e.g. 2024/2025, and keeps the second number as the report
        // year.
        reportYear = Integer.parseInt(spinner(report, R.id.finyrsp).getSelectedItem().toString().split("/")[1]);
        // Acquired at the start of financial year reportYear - 2, Printer is in its third whole
        // year at 100: it opens at 800, has accumulated 300 and closes at 700.
        store("Printer", "01/07/" + (reportYear - 3), "1000", "Prime Cost", "10", "");
        // Desk takes 20% of 2000 = 400 in its first year, then 20% of 1600 = 320 in the report
        // year. It is disposed of on that year's last day.
        store("Desk", "01/07/" + (reportYear - 2), "2000", "Diminishing Value", "20", "30/06/" + reportYear);
        return report;
    }

    @Test
    public void annualReportListsEachStoredAssetAndTheTotals() {
        AnnualReportActivity report = reportOfTwoAssets();
        // An asset whose acquisition date was left empty has no depreciation to list.
        store("Chair", "", "500", "Prime Cost", "10", "");
        shadowOf(report).clickMenuItem(R.id.gen);

        ListView list = report.findViewById(R.id.reportList);
        assertEquals(3, list.getCount());
        // The heading row has empty text in the name, method, date and disposal columns.
        assertEquals(asList("", "", "", "Open WDV", "Depreciation", "Accumulation", "Close WDV", ""), row(list, 0, REPORT_ROW));
        assertEquals(asList("Printer", "PRIME COST", "01/07/" + (reportYear - 3), "$ 800", "$ 100", "$ 300",
                "$ 700", ""), row(list, 1, REPORT_ROW));
        assertEquals(asList("Desk", "DIMINISHING VALUE", "01/07/" + (reportYear - 2), "$ 1600", "$ 320",
                "$ 720", "$ 1280", "30/06/" + reportYear), row(list, 2, REPORT_ROW));
        // The totals add both assets: open 800 + 1600 = 2400, depreciation 100 + 320 = 420,
        // accumulation 300 + 720 = 1020, close 700 + 1280 = 1980.
        assertEquals(asList("Open WDV\n $ 2400", "Decpreciation\n $ 420", "Accumulation\n $ 1020", "Close WDV\n $ 1980"),
                asList(text(report, R.id.tOpen), text(report, R.id.tDepre), text(report, R.id.tAccu), text(report, R.id.tClose)));
    }

    @Test
    public void exportWritesTheReportAsCsvToDownloads() throws Exception {
        AnnualReportActivity report = reportOfTwoAssets();
        shadowOf(report).clickMenuItem(R.id.export);

        String fileName = reportYear + "-7Depreciation.csv";
        assertEquals(fileName + " file has been download to download directory.", ShadowToast.getTextOfLatestToast());
        // The export asks for the storage write permission; Robolectric records the request
        // without showing a prompt.
        assertTrue(asList(shadowOf(report).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        File csv = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        // The Total row holds the same sums as the screen, but as plain decimals ending in .0 and
        // without the $ sign.
        assertEquals(asList(
                "Asset Name,Depreciate Method,Acquired Date,Open WDV,Decpreciation,Accumulation,Close WDV,Disposal Date",
                "Printer,PRIME COST,01/07/" + (reportYear - 3) + ",$ 800,$ 100,$ 300,$ 700,",
                "Desk,DIMINISHING VALUE,01/07/" + (reportYear - 2) + ",$ 1600,$ 320,$ 720,$ 1280,30/06/" + reportYear,
                "Total,,,2400.0,420.0,1020.0,1980.0,"), lines);
    }

    private List<String> typesOfANewAsset() {
        // Opens a new asset screen from the current MainActivity and reads its type spinner, which
        // lists the categories as they are at that moment.
        return items(spinner(menu(launcher.get(), R.id.newAsset, DataInputActivity.class), R.id.typeSp));
    }

    private AlertDialog categoriesDialog() {
        shadowOf(launcher.get()).clickMenuItem(R.id.categories);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog's custom container holds, as its first child, the EditText that MainActivity
     * passed to setView.
     */
    private static void answer(AlertDialog dialog, String text, int button) {
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(button).performClick();
        idle();
    }

    private AlertDialog tapCategory(int position) {
        AlertDialog categories = categoriesDialog();
        // Tapping a category in the list dialog opens the edit dialog, which is returned as the
        // latest dialog.
        shadowOf(categories.getListView()).performItemClick(position);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void categoriesAreAddedRenamedAndDeletedFromTheStart() {
        start();
        // A fresh start seeds these three categories, in this order.
        assertEquals(asList("Office Equipment", "Furniture & Fixture", "Motor Vehicle"), typesOfANewAsset());

        answer(categoriesDialog(), "Computer", DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("Office Equipment", "Furniture & Fixture", "Motor Vehicle", "Computer"), typesOfANewAsset());

        // Position 3 is the fourth name, Computer, so MainActivity passes index 4 to editType.
        answer(tapCategory(3), "Laptop", DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("Office Equipment", "Furniture & Fixture", "Motor Vehicle", "Laptop"), typesOfANewAsset());

        // Delete passes the name, so Laptop is removed wherever it stands in the list.
        answer(tapCategory(3), "Laptop", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(asList("Office Equipment", "Furniture & Fixture", "Motor Vehicle"), typesOfANewAsset());
    }
}
