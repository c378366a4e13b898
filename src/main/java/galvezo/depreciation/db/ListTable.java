/*
 * Defines the table and column names for asset records and key/value settings, and the SQL that
 * creates the asset table. ListDatabaseHelper calls onCreate once, when the database file is first
 * made, and calls onUpgrade when the version number rises.
 */
package galvezo.depreciation.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ListTable {
    public static final String TABLE_ASSET = "asset";
    /**
     * The name "_id" follows Android's convention, since CursorAdapter expects a column with that
     * name.
     */
    public static final String ASSET_ID = "_id";
    public static final String ASSET_NAME = "name";
    public static final String ASSET_TYPE = "type";
    public static final String FIN_YEAR_MONTH = "fin_month";
    public static final String ASSET_ACQ_DATE = "acq_dt";
    public static final String ASSET_ACQ_AMOUNT = "acq_amt";
    public static final String ASSET_EFF_YRS = "eff_yrs";
    public static final String ASSET_DEPR_METHOD = "depr_method";
    public static final String ASSET_RATE = "rate";
    public static final String ASSET_DISPOSE_DATE = "disp_dt";
    public static final String ASSET_DISPOSE_AMOUNT = "disp_amt";

    public static final String TABLE_SETTINGS = "settings";
    public static final String DEPR_ID = "_id";
    public static final String DEPR_KEY = "d_key";
    public static final String DEPR_VALUE = "d_value";

    /**
     * Every column except the autoincrement id is declared not null, so an insert that leaves out
     * any of these columns fails.
     */
    private static final String DATABASE_CREATE = "create table " + TABLE_ASSET + "("
            + ASSET_ID + " integer primary key autoincrement, "
            + ASSET_NAME + " text not null, "
            + ASSET_TYPE + " text not null, "
            + FIN_YEAR_MONTH + " integer not null, "
            + ASSET_ACQ_DATE + " text not null, "
            + ASSET_ACQ_AMOUNT + " double not null, "
            + ASSET_EFF_YRS + " integer not null, "
            + ASSET_DEPR_METHOD + " text not null, "
            + ASSET_RATE + " float not null, "
            + ASSET_DISPOSE_DATE + " text not null, "
            + ASSET_DISPOSE_AMOUNT + " double not null );";

    public static void onCreate(SQLiteDatabase database){
        // The statement has no "if not exists", so SQLite throws an exception if the asset table
        // is already present.
        database.execSQL(DATABASE_CREATE);
        Log.i("Depreciation", "Successfully created Asset table.");
    }

    /**
     * The body is empty, so the existing table stays unchanged when the version rises.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){

    }
}
