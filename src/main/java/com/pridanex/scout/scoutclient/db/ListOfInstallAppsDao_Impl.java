/*
 * Stores and reads rows of the list_of_installed_apps table, turning ListOfInstalledAppsEntity
 * objects into rows and rows back into entities. The constructor builds one insertion adapter and
 * five shared statements against the same RoomDatabase. The update and delete methods each acquire
 * their statement, bind arguments by position, run it inside a transaction and release it in a
 * finally block; the two insert methods go through the adapter inside their own transaction. Read
 * methods take a pooled query, walk a cursor and close both. Updates find rows by packageName, and
 * a syncStatus of 0 marks the rows that getNonSyncAppList returns.
 */
package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ListOfInstallAppsDao_Impl implements ListOfInstallAppsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ListOfInstalledAppsEntity> __insertionAdapterOfListOfInstalledAppsEntity;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands it out through acquire; callers
     * must release it so the next acquire can reuse that statement instead of compiling a fresh
     * one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteListOfInstalledApps;
    private final SharedSQLiteStatement __preparedStmtOfUpdateEnableInstalledAppList;
    private final SharedSQLiteStatement __preparedStmtOfUpdateInstallAppList;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRemovedAppInfo;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncInstalledAppList;

    public ListOfInstallAppsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfListOfInstalledAppsEntity = new EntityInsertionAdapter<ListOfInstalledAppsEntity>(roomDatabase) {
            public String createQuery() {
                // The conflict clause replaces any existing row that clashes on a key, so
                // inserting an entity with id 7 when row 7 exists overwrites all eight columns.
                // nullif(?, 0) turns a bound id of 0 into NULL, so fresh entities whose id is
                // still 0 are not all written with key 0.
                return "INSERT OR REPLACE INTO `list_of_installed_apps` (`id`,`packageName`,`appVersionName`,`appVersionCode`,`statusType`,`syncStatus`,`enableStatus`,`launcherIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // Binds columns in the order the INSERT lists them: the id goes to the nullif
            // placeholder, null strings become SQL NULL, and enableStatus is stored as 1 or 0.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ListOfInstalledAppsEntity listOfInstalledAppsEntity) {
                supportSQLiteStatement.bindLong(1, (long) listOfInstalledAppsEntity.getId());
                if (listOfInstalledAppsEntity.getPackageName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, listOfInstalledAppsEntity.getPackageName());
                }
                if (listOfInstalledAppsEntity.getAppVersionName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, listOfInstalledAppsEntity.getAppVersionName());
                }
                supportSQLiteStatement.bindLong(4, (long) listOfInstalledAppsEntity.getAppVersionCode());
                supportSQLiteStatement.bindLong(5, (long) listOfInstalledAppsEntity.getStatusType());
                supportSQLiteStatement.bindLong(6, (long) listOfInstalledAppsEntity.getSyncStatus());
                supportSQLiteStatement.bindLong(7, listOfInstalledAppsEntity.isEnableStatus() ? 1 : 0);
                supportSQLiteStatement.bindLong(8, (long) listOfInstalledAppsEntity.getLauncherIcon());
            }
        };
        this.__preparedStmtOfUpdateInstallAppList = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                // Matches on packageName rather than id, so every row with that package is
                // rewritten; a package with no row is left as it is and no row is added.
                return "UPDATE list_of_installed_apps SET appVersionName = ?, appVersionCode = ?, statusType = ?, syncStatus = ?, enableStatus = ?, launcherIcon = ?  WHERE packageName = ?";
            }
        };
        this.__preparedStmtOfUpdateEnableInstalledAppList = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "UPDATE list_of_installed_apps SET syncStatus = ?, enableStatus = ? WHERE packageName = ?";
            }
        };
        this.__preparedStmtOfUpdateSyncInstalledAppList = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "UPDATE list_of_installed_apps SET syncStatus = ?  WHERE packageName = ?";
            }
        };
        this.__preparedStmtOfDeleteListOfInstalledApps = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                // No WHERE clause, so this empties the whole table.
                return "DELETE  FROM list_of_installed_apps";
            }
        };
        this.__preparedStmtOfUpdateRemovedAppInfo = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "UPDATE list_of_installed_apps SET statusType = ?, syncStatus = ? WHERE packageName = ?";
            }
        };
    }

    /**
     * Clears every stored app row in one transaction; the statement is released in finally even
     * when execution throws, so it stays reusable.
     */
    public void deleteListOfInstalledApps() {
        // Throws IllegalStateException if this thread carries a suspending transaction's context
        // without being inside that transaction; it runs first so nothing is acquired before it
        // fails.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteListOfInstalledApps.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Only a call that gets this far commits; if executeUpdateDelete throws,
            // endTransaction rolls the delete back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteListOfInstalledApps.release(acquire);
        }
    }

    /**
     * Returns one entry per row in the order the cursor yields them, with no de-duplication; an
     * empty table gives an empty list, and a row whose packageName is NULL gives a null entry.
     */
    public List<String> getAllPackageName() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT packageName FROM list_of_installed_apps", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            // Returns the query object to Room's pool, so it must not be used after this.
            acquire.release();
        }
    }

    /**
     * Reads every row into a new entity. Column indexes are looked up by name once, before the
     * loop, and getColumnIndexOrThrow throws if a column is missing.
     */
    public List<ListOfInstalledAppsEntity> getAppList() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM list_of_installed_apps", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "packageName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "appVersionName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "appVersionCode");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "statusType");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "enableStatus");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "launcherIcon");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (true) {
                int launcherIconIndex = columnIndexOrThrow8;
                if (!query.moveToNext()) {
                    return arrayList;
                }
                ListOfInstalledAppsEntity listOfInstalledAppsEntity = new ListOfInstalledAppsEntity();
                listOfInstalledAppsEntity.setId(query.getInt(columnIndexOrThrow));
                listOfInstalledAppsEntity.setPackageName(query.getString(columnIndexOrThrow2));
                listOfInstalledAppsEntity.setAppVersionName(query.getString(columnIndexOrThrow3));
                listOfInstalledAppsEntity.setAppVersionCode(query.getInt(columnIndexOrThrow4));
                listOfInstalledAppsEntity.setStatusType(query.getInt(columnIndexOrThrow5));
                listOfInstalledAppsEntity.setSyncStatus(query.getInt(columnIndexOrThrow6));
                // Any nonzero stored value reads back as true, which matches the 1 or 0 that the
                // writers bind.
                listOfInstalledAppsEntity.setEnableStatus(query.getInt(columnIndexOrThrow7) != 0);
                listOfInstalledAppsEntity.setLauncherIcon(query.getInt(launcherIconIndex));
                arrayList.add(listOfInstalledAppsEntity);
                columnIndexOrThrow8 = launcherIconIndex;
            }
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns 0 both when the package has no row and when its stored statusType is 0, so the value
     * alone cannot tell the two apart. If several rows match, the first one the cursor yields is
     * used.
     */
    public int getAppStatusType(String packageName) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT statusType FROM list_of_installed_apps WHERE packageName = ?", 1);
        // A null name binds NULL, and packageName = NULL is never true in SQL, so the method then
        // returns 0.
        if (packageName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, packageName);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same lookup as getAppStatusType but on appVersionCode, so a package with no row reads as
     * version 0.
     */
    public int getAppVersionCode(String packageName) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT appVersionCode FROM list_of_installed_apps WHERE packageName = ?", 1);
        if (packageName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, packageName);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Selects rows whose syncStatus is 0, such as one inserted with syncStatus 0 and not yet
     * marked. Once any of the four update methods stores a nonzero syncStatus for that package,
     * the row drops out of this list.
     */
    public List<ListOfInstalledAppsEntity> getNonSyncAppList() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM list_of_installed_apps WHERE syncStatus =0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "packageName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "appVersionName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "appVersionCode");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "statusType");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "enableStatus");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "launcherIcon");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (true) {
                int launcherIconIndex = columnIndexOrThrow8;
                if (!query.moveToNext()) {
                    return arrayList;
                }
                ListOfInstalledAppsEntity listOfInstalledAppsEntity = new ListOfInstalledAppsEntity();
                listOfInstalledAppsEntity.setId(query.getInt(columnIndexOrThrow));
                listOfInstalledAppsEntity.setPackageName(query.getString(columnIndexOrThrow2));
                listOfInstalledAppsEntity.setAppVersionName(query.getString(columnIndexOrThrow3));
                listOfInstalledAppsEntity.setAppVersionCode(query.getInt(columnIndexOrThrow4));
                listOfInstalledAppsEntity.setStatusType(query.getInt(columnIndexOrThrow5));
                listOfInstalledAppsEntity.setSyncStatus(query.getInt(columnIndexOrThrow6));
                listOfInstalledAppsEntity.setEnableStatus(query.getInt(columnIndexOrThrow7) != 0);
                listOfInstalledAppsEntity.setLauncherIcon(query.getInt(launcherIconIndex));
                arrayList.add(listOfInstalledAppsEntity);
                columnIndexOrThrow8 = launcherIconIndex;
            }
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Writes the whole list in one transaction. If any entity fails, setTransactionSuccessful is
     * never reached and the rows already written from this list are rolled back. An empty list
     * commits nothing.
     */
    public void insert(List<ListOfInstalledAppsEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfListOfInstalledAppsEntity.insert((Iterable) list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets syncStatus and enableStatus (as 1 or 0) on every row with this packageName; nothing is
     * created if the package has no row.
     */
    public void updateEnableInstalledAppList(String packageName, int syncStatus, boolean enableStatus) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateEnableInstalledAppList.acquire();
        acquire.bindLong(1, (long) syncStatus);
        acquire.bindLong(2, enableStatus ? 1 : 0);
        if (packageName == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, packageName);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateEnableInstalledAppList.release(acquire);
        }
    }

    /**
     * Overwrites every column except id and packageName on rows that match packageName. The
     * parameter order differs from the SQL: packageName is the fifth argument but binds to the
     * seventh placeholder, after launcherIcon.
     */
    public void updateInstallAppList(String appVersionName, int appVersionCode, int statusType, int syncStatus, String packageName, boolean enableStatus, int launcherIcon) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateInstallAppList.acquire();
        if (appVersionName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, appVersionName);
        }
        acquire.bindLong(2, (long) appVersionCode);
        acquire.bindLong(3, (long) statusType);
        acquire.bindLong(4, (long) syncStatus);
        acquire.bindLong(5, enableStatus ? 1 : 0);
        acquire.bindLong(6, (long) launcherIcon);
        if (packageName == null) {
            acquire.bindNull(7);
        } else {
            acquire.bindString(7, packageName);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateInstallAppList.release(acquire);
        }
    }

    /**
     * Changes only statusType and syncStatus and leaves version, icon and enable data in place, so
     * the row stays in the table rather than being deleted.
     */
    public void updateRemovedAppInfo(String packageName, int statusType, int syncStatus) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateRemovedAppInfo.acquire();
        acquire.bindLong(1, (long) statusType);
        acquire.bindLong(2, (long) syncStatus);
        if (packageName == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, packageName);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRemovedAppInfo.release(acquire);
        }
    }

    /**
     * Sets only syncStatus. Passing 0 puts the package back into getNonSyncAppList's result, and
     * any other value takes it out.
     */
    public void updateSyncInstalledAppList(String packageName, int syncStatus) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateSyncInstalledAppList.acquire();
        acquire.bindLong(1, (long) syncStatus);
        if (packageName == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, packageName);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSyncInstalledAppList.release(acquire);
        }
    }

    /**
     * Single-entity form of insert(List), run in its own transaction; because the adapter uses
     * INSERT OR REPLACE, an entity whose id matches an existing row replaces that row.
     */
    public void insert(ListOfInstalledAppsEntity listOfInstalledAppsEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfListOfInstalledAppsEntity.insert(listOfInstalledAppsEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
