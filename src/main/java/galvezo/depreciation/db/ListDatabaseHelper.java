/*
 * Opens the app's SQLite database file through SQLiteOpenHelper and passes schema creation and
 * upgrades to ListTable's static methods, so the table definitions stay in that class.
 */
package galvezo.depreciation.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ListDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "asset_depr.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases already created.
     */
    private static final int DATABASE_VERSION = 1;

    public ListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        ListTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        ListTable.onUpgrade(db, oldVersion, newVersion);
    }
}
