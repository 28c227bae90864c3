/*
 * Keeps one row per notification ID, holding the posting package and a stored count, in its own
 * SQLite file behind a process-wide helper from getInstance. A caller can test for an ID with
 * isNotificationExists, insert it with addNotification, read the count with getNotificationNum and
 * replace it with updateNotification. deleteNotification and deleteAllNotifications remove rows.
 * Every write runs in a transaction whose SQLException is logged and swallowed, and all public
 * methods lock on the shared instance so they never interleave. A version bump drops the table and
 * recreates it empty.
 */
package app.datarepository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NotificationTimesDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "repeat_notification.db";
    /**
     * Changing this value makes onUpgrade drop every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NOTIFICATION_NAME = "repeat_notification_times";

    private static final String NOTIFICATION_COLUMN_ID = "notificationId";
    private static final String NOTIFICATION_COLUMN_PACKAGENAME = "package";
    private static final String NOTIFICATION_COLUMN_NUM = "notificationNum";

    /**
     * Created once by getInstance and guarded by the class-level lock of that method.
     */
    private static NotificationTimesDatabase sInstance;

    /**
     * Constructor should be private to prevent direct instantiation.
     * make call to static method "getInstance()" instead.
     */
    private NotificationTimesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized NotificationTimesDatabase getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            // Only the first call constructs the helper; the context passed on later calls is
            // ignored.
            sInstance = new NotificationTimesDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Add a notification record.
     *
     * @param notificationId, the notification ID to be saved
     * @param pkgName, the package that posted the notification
     * @param remoteNum, the notification count
     */
    public synchronized void addNotification(String notificationId, String pkgName, int remoteNum) {
        Log.d("NotificationTimesDb", "addNotification: " +notificationId + "pkgName" +pkgName
                + " notificationNum: " + remoteNum);
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(NOTIFICATION_COLUMN_ID, notificationId);
            values.put(NOTIFICATION_COLUMN_PACKAGENAME, pkgName);
            values.put(NOTIFICATION_COLUMN_NUM, remoteNum);

            // notificationId is the primary key, so inserting an existing ID conflicts; insert
            // returns -1 instead of throwing and the result is discarded, so the old count stays.
            // Changing a stored count goes through updateNotification.
            db.insert(TABLE_NOTIFICATION_NAME, null, values);
            // Marks the transaction to commit in endTransaction; it is reached only when insert
            // does not throw.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d("NotificationTimesDb", "addNotification exception " + e );
        }
        finally {
            db.endTransaction();
        }
    }


    /**
     * Delete all the records in database.
     * By default, it delete all the records
     *
     * @return number of affected rows on success, -1 otherwise
     */
    public synchronized int deleteAllNotifications() {
        SQLiteDatabase db = getWritableDatabase();
        // -1 signals a thrown SQLException; an empty table yields 0.
        int rows = -1;
        try {
            db.beginTransaction();
            rows = db.delete(TABLE_NOTIFICATION_NAME, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d("NotificationTimesDb", "deleteNotification exception " + e);
        } finally {
            db.endTransaction();
        }
        return rows;
    }



    /**
     * Delete the notification ID from the database
     * @param pkgName, the notification ID
     * @return number of affected rows on success, -1 otherwise
     */
    public synchronized int deleteNotification(String pkgName) {
        Log.d("NotificationTimesDb", "id " + pkgName);
        SQLiteDatabase db = getWritableDatabase();
        int rows = -1;
        try {
            db.beginTransaction();
            // The argument is compared with the notification ID column, not the package column;
            // the result is 1 for a stored ID and 0 otherwise.
            rows = db.delete(TABLE_NOTIFICATION_NAME, NOTIFICATION_COLUMN_ID + " = ? ",
                    new String[]{pkgName});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d("NotificationTimesDb", "deleteNotification exception " + e);
        } finally {
            db.endTransaction();
        }
        return rows;

    }

    /**
     * Returns the stored count for an ID, or 0 when the ID is absent or the read fails, so a
     * stored 0 and a missing row look the same to the caller.
     */
    public synchronized int getNotificationNum(String id) {
        SQLiteDatabase db = getReadableDatabase();
        // A distinct query on the primary-key column, so at most one row can match.
        Cursor c = db.query(true, TABLE_NOTIFICATION_NAME,
                new String[]{NOTIFICATION_COLUMN_NUM},
                NOTIFICATION_COLUMN_ID + " =?",
                new String[] {id},
                null,
                null,
                null,
                null,
                null
                );
        if (c == null) {
            c.close();
            return 0;
        }

        try {
            // The default when the cursor is empty; for example, an unknown ID returns 0.
            int ret = 0;
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                // The column index is looked up by name, and the loop breaks after the first row.
                ret = c.getInt(c.getColumnIndex(NOTIFICATION_COLUMN_NUM));
                Log.d("NotificationTimesDb", "getNotificationNum: " + ret);
                break;
            }
            // Returning inside try still runs the finally block, so the cursor is closed on this
            // path too.
            return ret;
        } catch(SQLException e) {
            Log.d("NotificationTimesDb", "getNotificationNum exception " + e);
        } finally {
            c.close();
        }
        // Reached only when reading the cursor throws an SQLException.
        return 0;
    }


    /**
     * Checking if the notification ID is stored in the database or not.
     *
     * @param id, the notification ID to search the database
     * @return true on success, false otherwise
     */
    public boolean isNotificationExists(String id) {
        // Uses the same monitor as the synchronized writers, so this lookup never runs alongside a
        // write made through this helper.
        synchronized (this) {
            Log.d("NotificationTimesDb", "isNotificationExists: " + id);
            SQLiteDatabase db = getReadableDatabase();
            String colId = NOTIFICATION_COLUMN_ID;
            Cursor c = db.query(true, TABLE_NOTIFICATION_NAME,
                    new String[]{colId},
                    colId + " =?",
                    new String[]{id},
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

                // Returns true on the first row; an empty cursor skips the body and falls through
                // to false.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    return true;
                }
            } catch (SQLException e) {
                Log.d("NotificationTimesDb", "isNotificationExists exception " + e);
            } finally {
                c.close();
            }
        }
        return false;
    }

    /**
     * Updates the stored count for the given notification ID.
     *
     * @param id, the notification ID
     * @param num, the new notification count
     */
    public synchronized void updateNotification(String id, int num) {
        Log.d("NotificationTimesDb", "updateNotification notificationId: " +id
                + "updateNotification notificationNum: " + num);

        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(NOTIFICATION_COLUMN_NUM, num);
            // Rows are matched by ID, so an unknown ID updates nothing and creates no row; the
            // count changes only for IDs already added, and update's return value is discarded.
            db.update(TABLE_NOTIFICATION_NAME, values, NOTIFICATION_COLUMN_ID + " = ? ",
                    new String[]{id});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d("NotificationTimesDb", "updateNotification exception " + e );
        }
        finally {
            db.endTransaction();
        }

    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // The ID is the primary key, package and count must be non-null, and the count is stored
        // as INTEGER.
        String TABLE_MEETINGS_CREATE = "create table " + TABLE_NOTIFICATION_NAME +
                "("
                + NOTIFICATION_COLUMN_ID + " text primary key not null, " // Define a primary key
                + NOTIFICATION_COLUMN_PACKAGENAME + " text not null, "
                + NOTIFICATION_COLUMN_NUM + " INTEGER NOT NULL"
                + ");";
        db.execSQL(TABLE_MEETINGS_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("NotificationTimesDb",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Drops every row before rebuilding; data from the old version is not carried over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION_NAME);
        onCreate(db);
    }

}
