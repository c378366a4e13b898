/*
 * Exposes the asset table of ListDatabaseHelper through a content Uri. The directory Uri addresses
 * all rows, and a Uri ending in a number addresses one row by its id. query, update and delete
 * share rowSelection and rowArgs, which add the id condition and its argument for a one-row Uri
 * and otherwise pass the caller's selection through. insert is accepted only on the directory Uri.
 * match raises IllegalArgumentException for any Uri the matcher does not know, and getType goes
 * through match too.
 */
package galvezo.depreciation.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import galvezo.depreciation.db.ListDatabaseHelper;
import galvezo.depreciation.db.ListTable;

/**
 * The stored assets: CONTENT_URI for all rows, CONTENT_URI/_id for one.
 */
public class ListContentProvider extends ContentProvider {

    private static final String AUTHORITY = "galvezo.depreciation.contentprovider";
    private static final String BASE_PATH = "list";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    /**
     * Match codes for the two Uri shapes registered in the static block below.
     */
    private static final int LIST = 10;
    private static final int LIST_ID = 20;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, BASE_PATH, LIST);
        // # matches one segment of digits only, so list/5 is LIST_ID while list/abc matches
        // nothing and is refused by match.
        URI_MATCHER.addURI(AUTHORITY, BASE_PATH + "/#", LIST_ID);
    }

    private ListDatabaseHelper database;

    @Override
    public boolean onCreate() {
        // Only the helper is built here: the database opens on the first getReadableDatabase or
        // getWritableDatabase call.
        database = new ListDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // No group-by or having is passed. The cursor is not given a notification Uri, so
        // MainActivity sees changes only through its requery in onResume.
        return database.getReadableDatabase().query(ListTable.TABLE_ASSET, projection,
                rowSelection(uri, selection), rowArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == LIST_ID ? "vnd.android.cursor.item/list" : "vnd.android.cursor.dir/list";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // match runs first, so an unknown Uri is refused with its own message before this check.
        if (match(uri) != LIST) {
            throw new IllegalArgumentException("Insert into a row's URI: " + uri);
        }
        long id = database.getWritableDatabase().insert(ListTable.TABLE_ASSET, null, values);
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().delete(ListTable.TABLE_ASSET,
                rowSelection(uri, selection), rowArgs(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().update(ListTable.TABLE_ASSET, values,
                rowSelection(uri, selection), rowArgs(uri, selectionArgs));
    }

    private static int match(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    // A row's Uri narrows the selection to its _id.
    private static String rowSelection(Uri uri, String selection) {
        // concatenateWhere wraps each part in parentheses and joins them with AND. For list/5 and
        // a caller selection name=?, the clause is (ASSET_ID=?) AND (name=?); with no caller
        // selection it is just ASSET_ID=?.
        return match(uri) == LIST_ID
                ? DatabaseUtils.concatenateWhere(ListTable.ASSET_ID + "=?", selection) : selection;
    }

    private static String[] rowArgs(Uri uri, String[] selectionArgs) {
        if (match(uri) != LIST_ID) {
            return selectionArgs;
        }
        // The id comes first because its ? comes first in the clause from rowSelection. For list/5
        // with caller args {"Van"}, the result is {"5", "Van"}.
        String[] id = {uri.getLastPathSegment()};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }
}
