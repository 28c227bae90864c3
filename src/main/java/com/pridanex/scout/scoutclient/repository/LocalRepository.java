/*
 * Opens the app's one Room database file, scout_db, and brings an older on-device copy up to the
 * declared schema through hand-written SQL migrations, each covering one span of versions.
 * getInstance builds and caches a single LocalRepository with every migration registered, and the
 * abstract DAO getters give callers access to the tables. Several migrations start background
 * seeding through Scoututils, and the first-run branch seeds before returning; both hand it the
 * shared static instance, so that seeding depends on the field being set. Each getInstance call then checks for the database
 * file and either starts full seeding or inserts the first absent default app or element row.
 */
package com.pridanex.scout.scoutclient.repository;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pridanex.scout.scoutclient.db.DeleteContactDao;
import com.pridanex.scout.scoutclient.db.ListOfInstallAppsDao;
import com.pridanex.scout.scoutclient.db.PushyCredentialsDao;
import com.pridanex.scout.scoutclient.db.ScoutAddElementDao;
import com.pridanex.scout.scoutclient.db.ScoutAddElementEntity;
import com.pridanex.scout.scoutclient.db.ScoutAppVersionDao;
import com.pridanex.scout.scoutclient.db.ScoutAppsEntity;
import com.pridanex.scout.scoutclient.db.ScoutDao;
import com.pridanex.scout.scoutclient.db.ScoutDeviceSettingDao;
import com.pridanex.scout.scoutclient.db.ScoutInfoDao;
import com.pridanex.scout.scoutclient.db.ScoutMessagesDao;
import com.pridanex.scout.scoutclient.db.SupportContactDao;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import java.io.File;

/**
 * Room generates the concrete subclass of this abstract class, and callers reach it through
 * getInstance, which hands back one shared object per process. The migration constants below are
 * registered on that object's builder. Their SQL must leave each table exactly as Room expects,
 * because Room checks the migrated schema against the entity definitions and throws if a column,
 * type, nullability or primary key differs.
 */
public abstract class LocalRepository extends RoomDatabase {
    /**
     * The one LocalRepository, assigned only inside getInstance while the class lock is held.
     * The first-run seeding and both seeding helpers pass it to Scoututils, and every migration
     * that seeds checks it first, skipping the seeding while it is null. getInstance stores it
     * before running any DAO query, so a migration set off by one of those queries finds it set.
     */
    private static LocalRepository instance;

    /**
     * Version 1 to 2 adds a nullable cic text column to support_contact, so existing rows read
     * NULL for it. SQLite's ADD COLUMN fails with a duplicate-column error if the column is
     * already there. This ALTER, like every ALTER below, therefore relies on the database being
     * exactly at its from-version. The CREATE TABLE IF NOT EXISTS statements, by contrast, pass
     * over tables that already exist.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
        }
    };

    /**
     * Version 2 to 3 creates the scout_device_settings and scout_app_version_info tables. Each is
     * keyed by a non-null integer id and has nullable text columns. Migrations that start at
     * version 3 or later ALTER scout_device_settings without creating it, so they depend on this
     * step, or a combined step holding the same CREATE, having run.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column list, types and NOT NULL markers must match the entity Room maps to this
            // table. The same string is repeated in every combined migration that starts at 1 or
            // 2, so a change to the table has to be made in all copies and in the entity together.
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
        }
    };

    /**
     * Version 1 straight to 3 adds the cic column, then the two version-3 tables. When upgrading,
     * Room starts at the stored version, picks the registered migration with the highest target
     * that does not pass the declared version, and repeats from that target. For example, with a
     * declared version of 3, a version-1 database runs this one step rather than 1_2 followed by
     * 2_3.
     */
    static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
        }
    };

    /**
     * Version 3 to 4 creates the deleteExisting table, with an integer id key and a nullable
     * contactID text column. No existing table is touched, so every earlier row stays as it was.
     */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
        }
    };

    /**
     * Version 2 straight to 4 creates the two version-3 tables, then deleteExisting. Every
     * statement is a CREATE TABLE IF NOT EXISTS, so none of them depends on another or on the
     * support_contact column a version-2 database already has.
     */
    static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");


        }
    };

    /**
     * Version 1 straight to 4 adds the cic column on support_contact first, then creates the
     * version-3 and version-4 tables. These are the same statements that 1_2, 2_3 and 3_4 hold,
     * run as one step.
     */
    static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");

        }
    };


    /**
     * Version 4 to 5 creates scout_elements, adds four integer columns to scout_device_settings,
     * creates pushy_credentials and then starts background seeding. No CREATE of
     * scout_device_settings comes before the ALTERs, so this step needs a database that already
     * has that table from version 3.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // isRestricted is NOT NULL with no default, so any insert into scout_elements must
            // give it a value. elementName may be null.
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT -1 is
            // required. Every settings row that existed before the upgrade reads -1 in
            // menuFullAccess, allowToggle, showSSID and showPasswd until something writes another
            // value.
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            // In pushy_credentials only id and eulaStatus are NOT NULL. The five text columns
            // accept null, so a row carrying just an id and an eulaStatus integer satisfies the
            // table.
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            // Both helpers hand instance to Scoututils, so seeding is skipped while no
            // LocalRepository is stored. Each helper starts its own thread and works through
            // instance rather than the database argument, so neither is one of this migration's
            // statements. They begin here and may still be running when the upgrade returns, and
            // nothing orders the two threads against each other.
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
        }
    };

    /**
     * Version 1 straight to 5 runs the cic column, the version-3 and version-4 tables, then the
     * version-5 table, columns and pushy_credentials, and last the seeding. scout_device_settings
     * is created a few statements before the four ALTERs that add its columns, and that order has
     * to stay. With a declared version of 5, Room uses this step for a version-1 database instead
     * of four separate ones.
     */
    static final Migration MIGRATION_1_5 = new Migration(1, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");

            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
        }

    };


    /**
     * Version 2 straight to 5 creates the version-3 and version-4 tables, then applies the
     * version-5 additions and starts seeding. It leaves support_contact alone, because a version-2
     * database already carries the cic column from 1_2. Here insertDefaultElementsAsync is called
     * before insertPushyEulaInfoAsync, the reverse of 4_5. Both calls only start threads, so the
     * call order does not decide which finishes first.
     */
    static final Migration MIGRATION_2_5 = new Migration(2, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }

        }
    };

    /**
     * Version 3 straight to 5 creates deleteExisting, then the version-5 table, columns and
     * pushy_credentials, then starts seeding. It does not create scout_device_settings and relies
     * on the version-3 schema having it before the four ALTERs run.
     */
    static final Migration MIGRATION_3_5 = new Migration(3, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }

        }
    };
    /**
     * Version 5 to 6 creates list_of_installed_apps. Its appVersionCode, statusType and syncStatus
     * integers are NOT NULL with no default, so every insert must supply them, while packageName
     * and appVersionName may be null. It then starts the same two seeding threads again, so a
     * database that already passed through version 5 gets both helpers started a second time on
     * reaching 6.
     */
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
        }
    };
    /**
     * Version 1 straight to 6 runs every SQL statement of 1_5 in the same order, then creates the
     * list_of_installed_apps table. The seeding threads start only after that last CREATE.
     */
    static final Migration MIGRATION_1_6 = new Migration(1, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");

            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }

        }
    };
    /**
     * Version 2 straight to 6 creates the tables for versions 3 to 5 and adds the four settings
     * columns and pushy_credentials, then creates list_of_installed_apps and starts seeding. Like
     * 2_5, it leaves support_contact alone.
     */
    static final Migration MIGRATION_2_6 = new Migration(2, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }

        }
    };

    /**
     * Version 3 straight to 6 creates deleteExisting, applies the version-5 additions, creates
     * list_of_installed_apps and then starts seeding. scout_device_settings is expected to exist
     * already, as it does after 2_3.
     */
    static final Migration MIGRATION_3_6 = new Migration(3, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
        }
    };
    /**
     * Version 4 straight to 6 applies the version-5 table, columns and pushy_credentials, then
     * creates list_of_installed_apps and starts seeding. Room chooses this step from version 4
     * only when the declared version is 6. With a declared version of 10 or more, it takes 4_10
     * instead.
     */
    static final Migration MIGRATION_4_6 = new Migration(4, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
        }
    };

    /**
     * Version 6 to 7 adds five nullable text columns to scout_info: deviceSettingProfileName,
     * hotspotSettingProfileName, scanProfileName, sosProfileName and programmableKeyProfileName.
     * They have no default, so every existing scout_info row reads NULL in each of them after the
     * upgrade.
     */
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
        }
    };

    /**
     * Version 1 straight to 7 does everything 1_6 does, then adds the five version-7 scout_info
     * columns. The seeding threads start before those five ALTERs, so they run alongside the
     * remaining statements rather than after the whole upgrade.
     */
    static final Migration MIGRATION_1_7 = new Migration(1, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");

            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
        }
    };

    /**
     * Version 2 straight to 7 holds the table creations for versions 3 to 6, a support_contact cic
     * ALTER, the seeding threads and the five version-7 scout_info columns. The statements run in
     * source order on the database argument, so moving an ALTER ahead of the CREATE for its table
     * would break the step.
     */
    static final Migration MIGRATION_2_7 = new Migration(2, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
        }
    };

    /**
     * Version 3 straight to 7 creates deleteExisting, applies the version-5 and version-6
     * additions, starts seeding and then adds the version-7 scout_info columns. scout_info itself
     * is never created here and must already exist.
     */
    static final Migration MIGRATION_3_7 = new Migration(3, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
        }
    };
    /**
     * Version 4 straight to 7 applies the version-5 and version-6 additions and starts seeding,
     * then adds the five version-7 scout_info columns.
     */
    static final Migration MIGRATION_4_7 = new Migration(4, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");

        }
    };

    /**
     * Version 5 straight to 7 only creates the version-6 list_of_installed_apps table, starts the
     * seeding threads and adds the five version-7 scout_info columns. A version-5 database already
     * has scout_elements, pushy_credentials and the four settings columns.
     */
    static final Migration MIGRATION_5_7 = new Migration(5, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");

        }
    };

    /**
     * Version 7 to 8 adds the nullable zelloConfigProfileName and fotaConfigProfileName text
     * columns to scout_info. Existing rows read NULL in both.
     */
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");

        }
    };
    /**
     * Version 1 straight to 8 runs everything 1_7 holds, in the same order, and appends the two
     * version-8 scout_info columns after the version-7 ones.
     */
    static final Migration MIGRATION_1_8 = new Migration(1, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");

            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
        }
    };

    /**
     * Version 2 straight to 8 runs the statements of 2_7, including its support_contact ALTER and
     * the seeding threads, and appends the two version-8 scout_info columns.
     */
    static final Migration MIGRATION_2_8 = new Migration(2, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");

            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
        }
    };


    /**
     * Version 3 straight to 8 runs the statements of 3_7 and adds the two version-8 scout_info
     * columns at the end.
     */
    static final Migration MIGRATION_3_8 = new Migration(3, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
        }
    };


    /**
     * Version 4 straight to 8 applies the changes of versions 5 to 8 plus a CREATE for
     * deleteExisting. A version-4 database already has that table, and IF NOT EXISTS lets the
     * statement pass without touching its rows.
     */
    static final Migration MIGRATION_4_8 = new Migration(4, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
        }
    };


    /**
     * Version 5 straight to 8 runs, in this order, the scout_elements CREATE, four settings
     * ALTERs, the pushy_credentials and list_of_installed_apps CREATEs, the seeding, and the
     * version-7 and version-8 scout_info columns.
     */
    static final Migration MIGRATION_5_8 = new Migration(5, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");

        }
    };

    /**
     * Version 6 straight to 8 runs a list_of_installed_apps CREATE that passes over the existing
     * table and starts the seeding threads. It then adds the seven scout_info columns of versions
     * 7 and 8.
     */
    static final Migration MIGRATION_6_8 = new Migration(6, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
        }
    };

    /**
     * Version 1 straight to 9 runs the 1_8 statements, followed by three more nullable scout_info
     * text columns: disableApplicationProfileName, enableApplicationProfileName and
     * apnProfileName. With a declared version of 9, a version-1 database runs only this step.
     */
    static final Migration MIGRATION_1_9 = new Migration(1, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");

        }
    };

    /**
     * Version 2 straight to 9 runs the 2_8 statements and appends the three version-9 scout_info
     * columns.
     */
    static final Migration MIGRATION_2_9 = new Migration(2, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");

            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");

        }
    };

    /**
     * Version 3 straight to 9 creates deleteExisting, applies the version-5 and version-6
     * additions and starts seeding. It then adds scout_info profile-name columns up to version 9.
     */
    static final Migration MIGRATION_3_9 = new Migration(3, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");

        }
    };


    /**
     * Version 4 straight to 9 applies the version-5 and version-6 additions and starts seeding. It
     * then adds all ten scout_info profile-name columns of versions 7 to 9.
     */
    static final Migration MIGRATION_4_9 = new Migration(4, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
        }
    };


    /**
     * Version 5 straight to 9 creates list_of_installed_apps, starts seeding and adds the ten
     * scout_info columns of versions 7 to 9.
     */
    static final Migration MIGRATION_5_9 = new Migration(5, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");

        }
    };

    /**
     * Version 6 straight to 9 adds only the ten scout_info columns of versions 7 to 9. Unlike 6_8,
     * it has no CREATE and starts no seeding.
     */
    static final Migration MIGRATION_6_9 = new Migration(6, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");

        }
    };

    /**
     * Version 7 straight to 9 adds the two version-8 and three version-9 scout_info columns, all
     * nullable text.
     */
    static final Migration MIGRATION_7_9 = new Migration(7, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
        }
    };


    /**
     * Version 8 to 9 adds disableApplicationProfileName, enableApplicationProfileName and
     * apnProfileName to scout_info as nullable text.
     */
    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
        }
    };

    /**
     * Version 1 straight to 10 runs the 1_9 statements, then adds four more scout_info
     * profile-name columns and two integer columns on list_of_installed_apps. Room takes this step
     * from version 1 whenever the declared version is 10 or higher. With 14 declared, the path is
     * 1_10, 10_11, 11_12, 12_13, 13_14: five steps in all.
     */
    static final Migration MIGRATION_1_10 = new Migration(1, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE support_contact ADD COLUMN cic TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }

            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            // Again a NOT NULL column needs a non-null default. DEFAULT 1 gives every app row
            // recorded before the upgrade enableStatus = 1 and launcherIcon = 1, unlike the
            // version-5 settings flags, which default to -1.
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Version 2 straight to 10 runs the 2_9 statements without the support_contact ALTER, then
     * appends the four version-10 scout_info columns and the two list_of_installed_apps columns.
     * With 14 declared, a version-2 database goes through 2_10, then 10_11 through 13_14.
     */
    static final Migration MIGRATION_2_10 = new Migration(2, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_device_settings (id INTEGER NOT NULL, 'name' TEXT,'action' TEXT,'value' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_app_version_info (id INTEGER NOT NULL,'vName' TEXT,'arch' TEXT,'category' TEXT,'pkg' TEXT,'vCode' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");

            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");

        }
    };

    /**
     * Version 3 straight to 10 creates deleteExisting, applies the version-5 and version-6
     * additions and starts seeding. It then adds every scout_info profile-name column of versions
     * 7 to 10 and the two list_of_installed_apps columns. With 14 declared, the path from version
     * 3 is 3_10, 10_11, 11_12, 12_13, 13_14.
     */
    static final Migration MIGRATION_3_10 = new Migration(3, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS deleteExisting (id INTEGER NOT NULL, 'contactID' TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");

        }
    };


    /**
     * Version 4 straight to 10 applies the version-5 and version-6 additions and starts seeding.
     * It then adds the fourteen scout_info columns of versions 7 to 10 and the two
     * list_of_installed_apps columns.
     */
    static final Migration MIGRATION_4_10 = new Migration(4, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS scout_elements (id INTEGER NOT NULL, 'elementName' TEXT,'isRestricted' INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN menuFullAccess INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN allowToggle INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showSSID INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE scout_device_settings ADD COLUMN showPasswd INTEGER NOT NULL DEFAULT -1");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushy_credentials(id INTEGER NOT NULL, 'pushyAllowed' TEXT,'pushyAvailableInServer' TEXT,'pushyAvailableInClient' TEXT,'pushyDevToken' TEXT,'pushyAuthKey' TEXT,'eulaStatus' INTEGER NOT NULL,PRIMARY KEY(id) )");
            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertDefaultElementsAsync();
                insertPushyEulaInfoAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");

        }
    };


    /**
     * Version 5 straight to 10 creates list_of_installed_apps and starts seeding, then adds the
     * fourteen scout_info columns. Its two list_of_installed_apps ALTERs must come after that
     * CREATE, because on a version-5 database the table only comes into being here.
     */
    static final Migration MIGRATION_5_10 = new Migration(5, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS list_of_installed_apps" +
                    " (id INTEGER NOT NULL , 'packageName' TEXT,'appVersionName' TEXT," +
                    " 'appVersionCode' INTEGER NOT NULL , statusType INTEGER NOT NULL , " +
                    "syncStatus INTEGER NOT NULL , PRIMARY KEY(id))");
            if (instance != null) {
                insertPushyEulaInfoAsync();
                insertDefaultElementsAsync();
            }
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");

        }
    };

    /**
     * Version 6 straight to 10 adds the fourteen scout_info columns and the two
     * list_of_installed_apps columns, with no CREATE and no seeding. The list_of_installed_apps
     * ALTERs rely on the table that 5_6 created.
     */
    static final Migration MIGRATION_6_10 = new Migration(6, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'hotspotSettingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'scanProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'sosProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'programmableKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");

        }
    };

    /**
     * Version 7 straight to 10 adds the nine scout_info columns of versions 8 to 10 and the two
     * list_of_installed_apps columns.
     */
    static final Migration MIGRATION_7_10 = new Migration(7, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'zelloConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'fotaConfigProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");
        }
    };


    /**
     * Version 8 straight to 10 adds the seven scout_info columns of versions 9 and 10 and the two
     * list_of_installed_apps columns.
     */
    static final Migration MIGRATION_8_10 = new Migration(8, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'disableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'enableApplicationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'apnProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Version 9 to 10 adds four profile-name columns to scout_info as nullable text:
     * usbPowerSavingProfileName, speedDialProfileName, deviceOwnerProfileName and
     * brightnessProfileName. It then adds enableStatus and launcherIcon to list_of_installed_apps
     * with a default of 1.
     */
    static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'usbPowerSavingProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speedDialProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceOwnerProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'brightnessProfileName' TEXT");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN enableStatus INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE list_of_installed_apps ADD COLUMN launcherIcon INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Version 10 to 11 adds six more nullable text profile-name columns to scout_info. No
     * registered migration starts below 10 and ends above it, so every upgrade from an older
     * version reaches 10 first. It then runs this step and the three after it one by one.
     */
    static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'acceptPermissionProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'speakerKeyProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'mobileDataProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'wallpaperProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'homeScreenShortcutProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'deviceScreenLockProfileName' TEXT");
        }
    };

    /**
     * Version 11 to 12 adds three nullable text scout_info columns: repeatNotificationProfileName,
     * phoneFavoritesProfileName and lockscreenMessageProfileName.
     */
    static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'repeatNotificationProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'phoneFavoritesProfileName' TEXT");
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'lockscreenMessageProfileName' TEXT");
        }
    };

    /**
     * Version 12 to 13 creates table_messages. It has a non-null integer id key, nullable subject
     * and message text, and NOT NULL integer timestamp and priority columns, so every inserted
     * message row must supply both integers.
     */
    static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS table_messages (id INTEGER NOT NULL, "
                    + "'subject' TEXT, 'timestamp' INTEGER NOT NULL, 'message' TEXT, 'priority' INTEGER NOT NULL, PRIMARY KEY(id))");
        }
    };

    /**
     * Version 13 to 14 adds the nullable safeDriveProfileName text column to scout_info; 14 is the
     * highest target registered. A database already at 13 runs only this step, while one at 12
     * runs 12_13 and then this.
     */
    static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scout_info ADD COLUMN 'safeDriveProfileName' TEXT");
        }
    };


    /**
     * Room generates the bodies of these abstract getters, and each returns the DAO for its table
     * or tables. getInstance itself uses getScoutDao and getScoutAddElementDao to look up and
     * insert default rows.
     */
    public abstract SupportContactDao getSupportContactDao();

    public abstract ScoutInfoDao getScoutInfoDao();

    public abstract ScoutDao getScoutDao();

    public abstract ScoutMessagesDao getScoutMessagesDao();

    public abstract ScoutDeviceSettingDao getScoutDeviceSettingDao();

    public abstract ScoutAppVersionDao getScoutAppVersionDao();

    public abstract DeleteContactDao getDeleteContactDao();

    public abstract ScoutAddElementDao getScoutAddElementDao();

    public abstract PushyCredentialsDao getPushyCredentialsDao();

    public abstract ListOfInstallAppsDao getListOfInstallAppsDao();

    /**
     * Starts a new thread that passes the shared instance to
     * Scoututils.insertDefaultScoutElements, then returns at once; the caller gets no result and
     * no signal when the thread ends. The seeding migrations call it, so it can be started more
     * than once over the life of one database.
     */
    private static void insertDefaultElementsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Scoututils.insertDefaultScoutElements(instance);
            }
        }).start();
    }

    /**
     * Follows the same pattern as insertDefaultElementsAsync, but for
     * Scoututils.insertPushyEulaInfo. Nothing orders this thread against the elements thread, so
     * code that needs rows from one of them must not assume the other has finished.
     */
    private static void insertPushyEulaInfoAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Scoututils.insertPushyEulaInfo(instance);
            }
        }).start();
    }

    /**
     * Reports whether the named database file is present in the app's database directory.
     * getDatabasePath resolves the name to a File there, and exists checks for it without opening
     * it. getInstance passes "scout_db", the same name given to the Room builder. The two names
     * must stay equal, or the first-run seeding would start on every call.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        // Logs the resolved path at error level each time. getInstance calls this method twice per
        // invocation: once for its own log line and once for the branch test.
        Log.e("LocalRepository", "doesDatabaseExist: " + dbFile);
        return dbFile.exists();
    }

    /**
     * Returns the shared database and builds it on the first call. The method is synchronized on
     * the class, so two threads calling at the same time cannot both build it. Every call, later
     * ones included, also runs the file check and the default-row chain below, so a call can run
     * queries and inserts on the caller's thread before it returns.
     */
    public static synchronized LocalRepository getInstance(Context context) {
        if (instance == null) {
            // The builder gets the application context so the cached object does not hold on to an
            // Activity or other short-lived context. All migrations are registered here, and Room
            // looks for a path among them when the database is first opened, not at this point.
            // The built object is stored in instance before anything below queries it.
            instance = Room.databaseBuilder(context.getApplicationContext(), LocalRepository.class, "scout_db")
                    .allowMainThreadQueries().
                            addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_1_3, MIGRATION_3_4, MIGRATION_2_4, MIGRATION_1_4,
                                    MIGRATION_4_5, MIGRATION_1_5, MIGRATION_2_5, MIGRATION_3_5, MIGRATION_5_6, MIGRATION_1_6, MIGRATION_2_6,
                                    MIGRATION_3_6, MIGRATION_4_6, MIGRATION_6_7, MIGRATION_1_7, MIGRATION_2_7, MIGRATION_3_7, MIGRATION_4_7,
                                    MIGRATION_5_7, MIGRATION_7_8, MIGRATION_1_8, MIGRATION_2_8, MIGRATION_3_8, MIGRATION_4_8, MIGRATION_5_8,
                                    MIGRATION_6_8, MIGRATION_8_9, MIGRATION_1_9, MIGRATION_2_9, MIGRATION_3_9, MIGRATION_4_9, MIGRATION_5_9,
                                    MIGRATION_6_9, MIGRATION_7_9, MIGRATION_9_10, MIGRATION_1_10, MIGRATION_2_10, MIGRATION_3_10, MIGRATION_4_10,
                                    MIGRATION_5_10, MIGRATION_6_10, MIGRATION_7_10, MIGRATION_8_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13,
                                    MIGRATION_13_14)
                    .fallbackToDestructiveMigration().build();


        }


        // On first run the defaults are seeded; afterwards at most one missing default entry is added per call.
        Log.e("LocalRepository", "isDbExists or Not : " + doesDatabaseExist(context, "scout_db"));
        // Room creates the file only when the database is first opened, which building the object
        // does not do. On a fresh install the file is therefore still absent here even though
        // instance was just built. That case seeds the defaults and skips the else-if chain
        // entirely.
        if (!doesDatabaseExist(context, "scout_db")){
            Log.e("LocalRepository","DBExists");
            // The three seeders run on the caller's thread before getInstance returns, so the file
            // exists for the next call, which would otherwise seed every default row again.
            Scoututils.insertDefaultScoutApps(instance);
            Scoututils.insertDefaultScoutElements(instance);
            Scoututils.insertPushyEulaInfo(instance);
        } else if (!instance.getScoutDao().isPkgExisted("com.splashtop.sos.pridanex")) {
            // This branch is reached only when the file exists. Each condition in the chain is a
            // query on the caller's thread, and only the first branch whose row is missing runs.
            // For example, if both the Remote Support app row and the Messages element are absent,
            // this call inserts the app row; the next getInstance call finds it present and moves
            // on to insert Messages.
            ScoutAppsEntity scoutAppsEntity = new ScoutAppsEntity();
            scoutAppsEntity.setAppName("Remote Support");
            scoutAppsEntity.setPkgName("com.splashtop.sos.pridanex");
            // New default rows go in with isRestricted set to 0, the value every branch of this
            // chain uses.
            scoutAppsEntity.setIsRestricted(0);
            instance.getScoutDao().insert(scoutAppsEntity);
        }
        else if (!instance.getScoutAddElementDao().isElementExisted("Messages")) {
                // Checked only when the Remote Support package row is already present; adds a
                // scout element named "Messages" with isRestricted 0.
                ScoutAddElementEntity addElementEntity = new ScoutAddElementEntity();
                addElementEntity.setElementName("Messages");
                addElementEntity.setIsRestricted(0);
                instance.getScoutAddElementDao().insert(addElementEntity);
        } else if (!instance.getScoutDao().isPkgExisted("com.pridanex.logcollector")
                && (Build.PRODUCT.contains("XP3900") || Build.PRODUCT.contains("XP5900") || Build.PRODUCT.contains("X320") || Build.PRODUCT.contains("RS60"))) {
            // Build.PRODUCT is tested by substring, so a product string that merely contains one
            // of the four listed names, with a prefix or suffix, still matches. On other products
            // this branch is skipped, and the chain goes on to the later items.
            String model = Build.PRODUCT;
            if (model.contains("XP3900") || model.contains("XP5900") || model.contains("X320") || model.contains("RS60")) {
                ScoutAppsEntity appsEntity = new ScoutAppsEntity();
                appsEntity.setAppName("Remote Log Capture");
                appsEntity.setPkgName("com.pridanex.logcollector");
                appsEntity.setIsRestricted(0);
                instance.getScoutDao().insert(appsEntity);
            }
        }else if(!instance.getScoutAddElementDao().isElementExisted("Repeat Notifications")) {
            // Reached only when every earlier condition in the chain was false; adds the "Repeat
            // Notifications" element with isRestricted 0.
            ScoutAddElementEntity addElementEntity = new ScoutAddElementEntity();
            addElementEntity.setElementName("Repeat Notifications");
            addElementEntity.setIsRestricted(0);
            instance.getScoutAddElementDao().insert(addElementEntity);
        } else if (!instance.getScoutAddElementDao().isElementExisted("USB-C Connect")) {
            // The last link adds the "USB-C Connect" element when it is the first missing item.
            // Once every item exists, the chain inserts nothing, and the call costs only the
            // lookups.
            ScoutAddElementEntity addElementEntity = new ScoutAddElementEntity();
            addElementEntity.setElementName("USB-C Connect");
            addElementEntity.setIsRestricted(0);
            instance.getScoutAddElementDao().insert(addElementEntity);
        }
        // Returns the same cached object whichever branch ran. Any synchronous insert above has
        // completed by this point, but the background seeders may still be running.
        return instance;
    }
}
