package galvezo.depreciation;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Shared preferences, formats and small helpers of the screens.
 */
public class GenConstant {

    // Set by the screens from the default SharedPreferences.
    public static SharedPreferences PREFERENCES;
    /**
     * Changes made through this editor only persist once it is applied or committed.
     */
    public static SharedPreferences.Editor EDITOR;

    // No grouping and a '.' separator, so the text reads back with Double.parseDouble,
    // Integer.parseInt and Float.parseFloat; a whole number prints with no decimals.
    public static final DecimalFormat DECIMAL_FORMAT =
            new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * It keeps up to four decimals where DECIMAL_FORMAT's two would round: 0.1875 prints as
     * "0.1875", not "0.19".
     */
    public static final DecimalFormat NUMBER_FORMAT =
            new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
    // The dd/MM/yyyy that MyUtil.createTimestamp reads.
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * This is copied into a new ArrayList so the result can grow and shrink, which the fixed-size
     * view from Arrays.asList cannot.
     */
    public static ArrayList<String> StringsToArrayList(String[] strings) {
        return new ArrayList<>(Arrays.asList(strings));
    }
}
