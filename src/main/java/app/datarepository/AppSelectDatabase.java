/*
 * Stores a set of package names, each with an info string, in one SQLite table, reached through a
 * single process-wide helper from getInstance. The writers addApp, deleteApp and deleteAllApp each
 * open the writable database, run one statement inside a transaction, and log and swallow any
 * SQLException. The readers getAppList and isAppExists query only the package column. Every public
 * operation locks on the shared instance, so calls from different threads run one at a time. The
 * table is created on first open and is dropped and rebuilt empty when DATABASE_VERSION grows.
 */
package app.datarepository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class AppSelectDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "scout_app.db";
    /**
     * Raising this value triggers onUpgrade, which drops the table and every saved package.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_APP_NAME = "repeat_notification_app";

    private static final String APP_COLUMN_PACKAGE = "package";
    private static final String APP_COLUMN_INFO = "packageinfo";

    /**
     * Created lazily by getInstance and kept for the life of the process; it is guarded by the
     * class lock of that synchronized method.
     */
    private static AppSelectDatabase sInstance;

    /**
     * Constructor should be private to prevent direct instantiation.
     * make call to static method "getInstance()" instead.
     */
    private AppSelectDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized AppSelectDatabase getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            // Only the first call creates the helper; the context passed on later calls is
            // ignored.
            sInstance = new AppSelectDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Add an application.
     *
     * @param app, app name to be saved
     * @param info, details about the app
     */
    public synchronized void addApp(String app, String info) {
        Log.d("AppSelectDb", "addApp name: " + app + " info: " + info);
        // On first use this may create or upgrade the database file, which runs onCreate or
        // onUpgrade before the insert.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(APP_COLUMN_PACKAGE, app);
            values.put(APP_COLUMN_INFO, info);

            // package is the primary key, so inserting an existing package conflicts; insert
            // returns -1 instead of throwing and the result is discarded, so adding a package
            // twice keeps the first info string and gives the caller no signal.
            db.insert(TABLE_APP_NAME, null, values);
            // Without this mark endTransaction rolls the insert back; an exception skips it, so a
            // failed insert commits nothing.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d("AppSelectDb", "addApp exception " + e );
        }
        finally {
            // Runs on every path, so the transaction is closed even when the exception is
            // swallowed.
            db.endTransaction();
        }
    }


    /**
     * Delete all the records in database.
     * By default, it delete all the records
     *
     * @return number of affected rows on success, -1 otherwise
     */
    public synchronized int deleteAllApp() {
        Log.d("AppSelectDb", "deleteAllApp ");
        SQLiteDatabase db = getWritableDatabase();
        // Stays -1 only if delete throws an SQLException; an empty table yields 0.
        int rows = -1;
        try {
            db.beginTransaction();
            // A null where clause deletes every row and returns the count; for example, three
            // saved packages give 3.
            rows = db.delete(TABLE_APP_NAME, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d("AppSelectDb", "deleteApp exception " + e);
        } finally {
            db.endTransaction();
        }
        return rows;
    }





    /**
     * Delete the given package name.
     *
     * @param app, the package name.
     * @return number of affected rows on success, -1 otherwise
     */
    public synchronized int deleteApp(String app) {
        Log.d("AppSelectDb", "deleteApp name: " + app);
        SQLiteDatabase db = getWritableDatabase();
        int rows = -1;
        try {
            db.beginTransaction();
            // The match is exact on the primary-key column, so at most one row goes: the result is
            // 1 when the package was stored and 0 when it was not.
            rows = db.delete(TABLE_APP_NAME, APP_COLUMN_PACKAGE + " = ? ",
                    new String[]{app});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d("AppSelectDb", "deleteApp exception " + e);
        } finally {
            db.endTransaction();
        }
        return rows;
    }

    /**
     * Get all the application saved in the database
     *
     * @return arraylist containing the package names/ or null in case of an error.
     */
    public ArrayList getAppList () {
        // Returned even when reading throws partway, holding whatever names were added before the
        // failure.
        ArrayList<String> list = new ArrayList<String>();
        // Locks the same monitor as the synchronized writers, so this read never interleaves with
        // an insert or delete made through this helper.
        synchronized (this) {
            SQLiteDatabase db = getReadableDatabase();
            String id = APP_COLUMN_PACKAGE;
            // A distinct query over the package column alone; with no where, order or limit, rows
            // come back in whatever order SQLite yields.
            Cursor c = db.query(true, TABLE_APP_NAME,
                    new String[]{id},
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            if (c == null) {
                c.close();
                return null;
            }
            try {
                // On an empty cursor isAfterLast is true right after moveToFirst, so an empty
                // table gives an empty list rather than null.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())  {
                    list.add( c.getString(0));
                }
            } catch (SQLException e) {
                Log.d("AppSelectDb", "getAppList exception " + e);
            } finally {
                c.close();
            }
        }
        return list;
    }


    /**
     * Checking if the package is configured for repeat notification or not.
     *
     * @param pkgName, the package name to search the database
     * @return true on success, false otherwise
     */
    public boolean isAppExists(String pkgName) {
        synchronized (this) {
            SQLiteDatabase db = getReadableDatabase();
            String id = APP_COLUMN_PACKAGE;
            Cursor c = db.query(true, TABLE_APP_NAME,
                    new String[]{id},
                    id + " =?",
                    new String[]{pkgName},
                    null,
                    null,
                    null,
                    null,
                    null);
            if (c == null) {
                c.close();
                return false;
            }
            try {
                // Returns true on the first row and never advances, so the loop acts only as a
                // non-empty check.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    return true;
                }
            } catch (SQLException e) {
                Log.d("AppSelectDb", "isAppExists exception " + e);
            } finally {
                c.close();
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With package as primary key each package appears at most once, and info may not be null.
        String CREATE_MEETINGS_TABLE = "create table " + TABLE_APP_NAME +
                "("
                + APP_COLUMN_PACKAGE + " text primary key not null, " // Define a primary key
                + APP_COLUMN_INFO + " text not null"
                + ");";
        db.execSQL(CREATE_MEETINGS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("AppSelectDb",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping before onCreate discards every stored package; no migration of old rows is
        // attempted.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_NAME);
        onCreate(db);
    }

}
