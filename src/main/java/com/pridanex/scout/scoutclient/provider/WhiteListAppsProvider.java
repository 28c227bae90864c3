/*
 * Backs a single SQLite table, whitelist, holding package names in database SCOUT_DB, which
 * onCreate opens as writable through the nested helper. Both registered URIs, the table and
 * table/anything, lead to the same operations, which pass selection and args straight to SQLite,
 * so the path segment does not narrow anything. Insert and update notify observers, and query
 * registers its cursor for change notifications on the URI it was given.
 */
package com.pridanex.scout.scoutclient.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public class WhiteListAppsProvider extends ContentProvider {
    private SQLiteDatabase database;
    public static final Uri CONTENT_URI = Uri.parse("content://com.pridanex.scout.provider/whitelist");
    private static HashMap projectionMap;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String TAG = WhiteListAppsProvider.class.getName();

    static {
        URI_MATCHER.addURI("com.pridanex.scout.provider", "whitelist", 1);
        URI_MATCHER.addURI("com.pridanex.scout.provider", "whitelist/*", 2);
    }

    @Override
    public int delete(
            Uri uri,
            String selection,
            String[] selectionArgs) {
        // Unmatched URIs return 0 without touching the database; delete sends no change
        // notification.
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case 1:
            case 2:
                count = database.delete("whitelist",
                        selection, selectionArgs);
                break;
        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID = database.insert("whitelist", "", values);
          /* If record is added successfully */
        if (rowID > 0) {
            Uri insertDataURI = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(insertDataURI, null);
            Log.d(TAG, "----insertDataURI--------:" + insertDataURI);
            return insertDataURI;
        }
        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        WhiteListDbHelper dbHelper = new WhiteListDbHelper(context);
        /* Create a writeable database which will trigger its
         * creation if it doesn't already exist.
         */
        database = dbHelper.getWritableDatabase();
        // Reports failure only if the helper returns no database.
        return (database == null) ? false : true;
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        // An unmatched URI returns a null cursor rather than throwing.
        Cursor cursor = null;
        switch (URI_MATCHER.match(uri)) {
            case 1:
            case 2:
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables("whitelist");
                qb.setProjectionMap(projectionMap);
                cursor = qb.query(
                        database,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
        }
        return cursor;
    }

    @Override
    public int update(
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs) {
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case 1:
            case 2:
                // Observers are notified even when no rows changed.
                count = database.update("whitelist", values,
                        selection, selectionArgs);
                //notify content changes to cursor.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
        }
        return count;
    }

    /**
     * Opens version 1 of SCOUT_DB; a version change runs onUpgrade.
     */
    public static class WhiteListDbHelper extends SQLiteOpenHelper {
        public WhiteListDbHelper(Context context) {
            super(context, "SCOUT_DB", null, 1);
        }

        /**
         * Removes all rows and also deletes the table's SQLITE_SEQUENCE entry, so the next
         * AUTOINCREMENT _ID starts again at 1. SQL errors are logged, not thrown.
         */
        public void clearTable(SQLiteDatabase db) {
            try {
                db.execSQL("DELETE FROM whitelist");
                db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'whitelist'");
            } catch (SQLException e) {
                Log.d(TAG, "SQLException deleteTable " + e.getMessage());
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // AUTOINCREMENT keeps ids from being reused after deletes, which is why clearTable
                // also resets the sequence.
                String query = " CREATE TABLE whitelist " +
                        "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "PACKAGENAME TEXT NOT NULL);";
                db.execSQL(query);
            } catch (SQLException e) {
                Log.d(TAG, "SQLException onCreate " + e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // An upgrade drops every stored row and recreates an empty table.
                db.execSQL("DROP TABLE IF EXISTS whitelist");
                onCreate(db);
            } catch (SQLException e) {
                Log.d(TAG, "SQLException onUpgrade " + e.getMessage());
            }
        }
    }


}
