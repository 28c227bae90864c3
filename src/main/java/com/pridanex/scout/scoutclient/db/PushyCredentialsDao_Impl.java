/*
 * Keeps a settings record in the pushy_credentials table: an EULA status, an allowed value, two
 * availability values, a device token and an auth key. None of the UPDATE statements has a WHERE
 * clause, so each one rewrites its columns in every row, and each getter reads the first row the
 * cursor returns. The table therefore acts as one shared record while it holds a single row.
 * Writes follow the same acquire, bind, transaction and release steps, and reads return null, or 0
 * for the EULA status, when the table is empty.
 */
package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PushyCredentialsDao_Impl implements PushyCredentialsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PushyCredentialsEntity> __insertionAdapterOfPushyCredentialsEntity;
    /**
     * Six reusable statements, one per update method; each is compiled once and must be released
     * after every acquire so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetPushyAvailableInClientStatus;
    private final SharedSQLiteStatement __preparedStmtOfSetPushyAvailableInServerStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateEULAStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePushyCredentialsFromClient;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePushyCredentialsFromServer;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePushyRegistrationAllowedStatus;

    /**
     * Only builds the adapter and statements here; their SQL is compiled when each is first
     * acquired.
     */
    public PushyCredentialsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPushyCredentialsEntity = new EntityInsertionAdapter<PushyCredentialsEntity>(roomDatabase) {
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row with the same key, and nullif(?, 0) binds an
                // id of 0 as NULL, so an entity left at id 0 is not stored under key 0.
                return "INSERT OR REPLACE INTO `pushy_credentials` (`id`,`pushyAllowed`,`pushyAvailableInServer`,`pushyAvailableInClient`,`pushyDevToken`,`pushyAuthKey`,`eulaStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            // Binds the values in the INSERT's column order: every null string is stored as SQL
            // NULL, and eulaStatus as an integer.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PushyCredentialsEntity pushyCredentialsEntity) {
                supportSQLiteStatement.bindLong(1, (long) pushyCredentialsEntity.getId());
                if (pushyCredentialsEntity.getPushyAllowed() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, pushyCredentialsEntity.getPushyAllowed());
                }
                if (pushyCredentialsEntity.getPushyAvailableInServer() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, pushyCredentialsEntity.getPushyAvailableInServer());
                }
                if (pushyCredentialsEntity.getPushyAvailableInClient() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, pushyCredentialsEntity.getPushyAvailableInClient());
                }
                if (pushyCredentialsEntity.getPushyDevToken() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, pushyCredentialsEntity.getPushyDevToken());
                }
                if (pushyCredentialsEntity.getPushyAuthKey() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, pushyCredentialsEntity.getPushyAuthKey());
                }
                supportSQLiteStatement.bindLong(7, (long) pushyCredentialsEntity.getEulaStatus());
            }
        };
        this.__preparedStmtOfUpdateEULAStatus = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                // No WHERE clause, so every row gets the new EULA status.
                return "UPDATE pushy_credentials SET eulaStatus = ?";
            }
        };
        this.__preparedStmtOfUpdatePushyRegistrationAllowedStatus = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "UPDATE pushy_credentials SET pushyAllowed = ?";
            }
        };
        this.__preparedStmtOfUpdatePushyCredentialsFromServer = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                // Shares pushyDevToken and pushyAuthKey with the client update below, so whichever
                // of the two runs last decides the stored token and key.
                return "UPDATE pushy_credentials SET  pushyAvailableInServer= ?, pushyDevToken = ?, pushyAuthKey = ?";
            }
        };
        this.__preparedStmtOfUpdatePushyCredentialsFromClient = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                // Same shape as the server update, but it writes pushyAvailableInClient instead.
                return "UPDATE pushy_credentials SET  pushyAvailableInClient= ?, pushyDevToken = ?, pushyAuthKey = ?";
            }
        };
        this.__preparedStmtOfSetPushyAvailableInServerStatus = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                // Unlike the credential updates, this changes only the availability column and
                // leaves the token and key as they are.
                return "UPDATE pushy_credentials SET pushyAvailableInServer=?";
            }
        };
        this.__preparedStmtOfSetPushyAvailableInClientStatus = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "UPDATE pushy_credentials SET pushyAvailableInClient=?";
            }
        };
    }

    /**
     * Returns the auth key from the first row. It is null both when the table is empty and when
     * the column holds NULL, so callers see the two cases the same way.
     */
    public String getPushyAuthKey() {
        String result = null;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT pushyAuthKey FROM pushy_credentials", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // moveToFirst is false on an empty result, which leaves result null.
            if (query.moveToFirst()) {
                result = query.getString(0);
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same first-row read as getPushyAuthKey, on pushyAvailableInClient.
     */
    public String getPushyAvailableInClient() {
        String result = null;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT pushyAvailableInClient FROM pushy_credentials", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                result = query.getString(0);
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same first-row read, on pushyAvailableInServer.
     */
    public String getPushyAvailableInServer() {
        String result = null;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT pushyAvailableInServer FROM pushy_credentials", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                result = query.getString(0);
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same first-row read, on pushyDevToken.
     */
    public String getPushyDevToken() {
        String result = null;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT pushyDevToken FROM pushy_credentials", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                result = query.getString(0);
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same first-row read, on pushyAllowed; null when no row exists.
     */
    public String getPushyRegistrationAllowedStatus() {
        String result = null;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT pushyAllowed FROM pushy_credentials", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                result = query.getString(0);
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the adapter's INSERT OR REPLACE in its own transaction; if it throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    public void insert(PushyCredentialsEntity pushyCredentialsEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPushyCredentialsEntity.insert(pushyCredentialsEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites pushyAvailableInClient in every row; a null argument stores NULL, which
     * getPushyAvailableInClient then returns as null.
     */
    public void setPushyAvailableInClientStatus(String pushyAvailableInClient) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfSetPushyAvailableInClientStatus.acquire();
        if (pushyAvailableInClient == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, pushyAvailableInClient);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfSetPushyAvailableInClientStatus.release(acquire);
        }
    }

    /**
     * Server counterpart of setPushyAvailableInClientStatus, changing only pushyAvailableInServer.
     */
    public void setPushyAvailableInServerStatus(String pushyAvailableInServer) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfSetPushyAvailableInServerStatus.acquire();
        if (pushyAvailableInServer == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, pushyAvailableInServer);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfSetPushyAvailableInServerStatus.release(acquire);
        }
    }

    /**
     * Returns the number of rows changed. On an empty table that is 0, nothing is stored and
     * getEULAsStatus keeps reading 0; with two rows, both change and 2 comes back.
     */
    public int updateEULAStatus(int eulaStatus) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateEULAStatus.acquire();
        acquire.bindLong(1, (long) eulaStatus);
        this.__db.beginTransaction();
        try {
            // The count is taken before the commit, and the finally block still ends the
            // transaction and releases the statement after the return value is fixed.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateEULAStatus.release(acquire);
        }
    }

    /**
     * Sets pushyAvailableInClient, pushyDevToken and pushyAuthKey in one statement and one
     * transaction, so all three change together or none do; null arguments are stored as NULL.
     */
    public void updatePushyCredentialsFromClient(String pushyAvailableInClient, String pushyDevToken, String pushyAuthKey) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdatePushyCredentialsFromClient.acquire();
        if (pushyAvailableInClient == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, pushyAvailableInClient);
        }
        if (pushyDevToken == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, pushyDevToken);
        }
        if (pushyAuthKey == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, pushyAuthKey);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePushyCredentialsFromClient.release(acquire);
        }
    }

    /**
     * Mirror of updatePushyCredentialsFromClient that writes pushyAvailableInServer instead and
     * leaves pushyAvailableInClient untouched.
     */
    public void updatePushyCredentialsFromServer(String pushyAvailableInServer, String pushyDevToken, String pushyAuthKey) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdatePushyCredentialsFromServer.acquire();
        if (pushyAvailableInServer == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, pushyAvailableInServer);
        }
        if (pushyDevToken == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, pushyDevToken);
        }
        if (pushyAuthKey == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, pushyAuthKey);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePushyCredentialsFromServer.release(acquire);
        }
    }

    /**
     * Writes pushyAllowed on every row; getPushyRegistrationAllowedStatus reads this value back.
     */
    public void updatePushyRegistrationAllowedStatus(String pushyAllowed) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdatePushyRegistrationAllowedStatus.acquire();
        if (pushyAllowed == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, pushyAllowed);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePushyRegistrationAllowedStatus.release(acquire);
        }
    }

    /**
     * Returns eulaStatus from the first row, or 0 when there is no row, so a stored 0 and an empty
     * table read the same.
     */
    public int getEULAsStatus() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT eulaStatus FROM pushy_credentials", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
