/*
 * Opens scout_db through LocalRepository.getInstance in three cases: over a fresh file, over a
 * hand-built version 1 file, and over files migrated to each version from 2 through 13. Each time
 * it checks that the file reaches version 14 with the old rows kept and the default rows seeded.
 * The static instance is cleared by reflection before and after each test, so getInstance opens
 * the file again instead of reusing a repository from an earlier test. Seeding that may land after
 * getInstance returns is awaited with waitFor, which pumps the main looper.
 */
package com.pridanex.scout.scoutclient.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Local data: scout_db as LocalRepository.getInstance opens it, on a fresh start and over a file
 * that each older schema version the code migrates from left behind.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRepositoryTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes the first getInstance call in the test build a new
        // repository over the current file.
        setInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        // The instance is read before it is cleared so that its open database can be closed rather
        // than dropped while still open.
        Field field = LocalRepository.class.getDeclaredField("instance");
        field.setAccessible(true);
        LocalRepository repository = (LocalRepository) field.get(null);
        if (repository != null) {
            repository.close();
        }
        setInstance(null);
    }

    @Test
    public void freshStartCreatesAndSeedsScoutDb() throws Exception {
        LocalRepository repository = LocalRepository.getInstance(app);

        // Default apps, elements and the pushy/EULA row are there when getInstance returns.
        assertTrue(app.getDatabasePath("scout_db").exists());
        // 14 is the current schema version; every upgrade path below is checked against the same
        // number.
        assertEquals(14, repository.getOpenHelper().getReadableDatabase().getVersion());
        assertTrue(repository.getScoutDao().isPkgExisted("com.pridanex.scout.warranty"));
        assertTrue(repository.getScoutAddElementDao().isElementExisted("Messages"));
        assertEquals(-1, repository.getPushyCredentialsDao().getEULAsStatus());
        // These counts are compared again after the second getInstance to show that it inserted no
        // duplicate default rows.
        int apps = repository.getScoutDao().getAll().size();
        int elements = repository.getScoutAddElementDao().getWhiteListedElements().size();

        // Later calls find the file and seed nothing again.
        LocalRepository.getInstance(app);
        assertEquals(apps, repository.getScoutDao().getAll().size());
        assertEquals(elements, repository.getScoutAddElementDao().getWhiteListedElements().size());
    }

    @Test
    public void versionOneDatabaseOpensAtCurrentVersionWithItsRows() throws Exception {
        // A version 1 file with one row in each of its three tables makes getInstance migrate
        // rather than create.
        createVersionOneFile();

        LocalRepository repository = LocalRepository.getInstance(app);

        assertEquals(14, repository.getOpenHelper().getReadableDatabase().getVersion());
        assertTrue(repository.getScoutDao().isPkgExisted("com.example.kept"));
        assertEquals("help@example.com", repository.getSupportContactDao().getSupportContact().getEmail());
        // The version 1 support_contact table has no cic column, so the column that a migration
        // adds holds null for the kept row.
        assertNull(repository.getSupportContactDao().getSupportContact().getCic());
        assertEquals("Field unit", repository.getScoutInfoDao().getScoutInfo().getDeviceName());
        // An existing file gets the first missing default row; the upgrade seeds the elements and
        // the pushy/EULA row.
        assertTrue(repository.getScoutDao().isPkgExisted("com.splashtop.sos.pridanex"));
        // Polled rather than asserted at once, because this seeding may still be running when
        // getInstance returns.
        waitFor(() -> repository.getScoutAddElementDao().isElementExisted("Messages")
                && repository.getPushyCredentialsDao().getEULAsStatus() == -1);

        // Without the log-capture app, which this product does not get, a later call still adds a
        // missing default element.
        repository.getScoutAddElementDao().deleteScoutElement("USB-C Connect");
        // Deleting one default element and calling getInstance again shows that the check for
        // missing elements runs on later calls, not only on first creation.
        LocalRepository.getInstance(app);
        assertTrue(repository.getScoutAddElementDao().isElementExisted("USB-C Connect"));
    }

    @Test
    public void eachOlderVersionOpensAtCurrentVersionWithItsRows() throws Exception {
        // Collects every static Migration field of LocalRepository by reflection, so a newly
        // declared step is used by the loop below without any change to the test.
        List<Migration> migrations = new ArrayList<>();
        for (Field field : LocalRepository.class.getDeclaredFields()) {
            if (field.getType() == Migration.class) {
                field.setAccessible(true);
                migrations.add((Migration) field.get(null));
            }
        }
        // Versions 2 to 13 cover each starting point below the current 14.
        for (int version = 2; version <= 13; version++) {
            // A file at this version, brought up from version 1 by the path Room takes: from each
            // version the registered step that goes furthest without passing the target.
            app.deleteDatabase("scout_db");
            // Each round starts from a new version 1 file, so no rows or schema from the previous
            // round carry over.
            createVersionOneFile();
            // A plain SupportSQLite helper, not Room, opens the file at the target version, so
            // only the collected migrations run and none of LocalRepository's own opening code.
            SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                    SupportSQLiteOpenHelper.Configuration.builder(app).name("scout_db")
                            .callback(new SupportSQLiteOpenHelper.Callback(version) {
                                // Left empty because the file already exists at version 1, so only
                                // onUpgrade is called.
                                @Override
                                public void onCreate(SupportSQLiteDatabase db) {
                                }

                                @Override
                                public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {
                                    while (from < to) {
                                        Migration step = null;
                                        for (Migration m : migrations) {
                                            // Picks the step from the current version that ends
                                            // furthest without passing the target. For example,
                                            // with steps 1→2 and 1→3 and a target of 3, it picks
                                            // 1→3 and the loop ends. If no step starts at from,
                                            // step stays null and the round fails with a
                                            // NullPointerException.
                                            if (m.startVersion == from && m.endVersion <= to
                                                    && (step == null || m.endVersion > step.endVersion)) {
                                                step = m;
                                            }
                                        }
                                        step.migrate(db);
                                        // Moving from to the step's end makes the next pass look
                                        // for a step that starts there.
                                        from = step.endVersion;
                                    }
                                }
                            }).build());
            // Opening for writing triggers onUpgrade from 1 to the target; closing frees the file
            // for getInstance to open.
            helper.getWritableDatabase();
            helper.close();

            LocalRepository repository = LocalRepository.getInstance(app);

            // The starting version goes into each assertion message, so a failure names the round
            // it came from.
            String from = "from version " + version;
            assertEquals(from, 14, repository.getOpenHelper().getReadableDatabase().getVersion());
            assertTrue(from, repository.getScoutDao().isPkgExisted("com.example.kept"));
            assertEquals(from, "help@example.com", repository.getSupportContactDao().getSupportContact().getEmail());
            assertEquals(from, "Field unit", repository.getScoutInfoDao().getScoutInfo().getDeviceName());
            // The elements and the EULA row are awaited only for starting versions up to 5; for
            // later versions the test does not check them.
            if (version <= 5) {
                // The upgrades from 2 to 5 seed the elements and the pushy/EULA row.
                waitFor(() -> repository.getScoutAddElementDao().isElementExisted("Messages")
                        && repository.getPushyCredentialsDao().getEULAsStatus() == -1);
            }
            // Closing and clearing the instance lets the next round's deleteDatabase and
            // getInstance work on a new file.
            repository.close();
            setInstance(null);
        }
    }

    /** The schema of version 1: the apps, the support contact without cic and the first scout_info columns. */
    private void createVersionOneFile() {
        // Creates the databases directory, since SQLiteDatabase opens this path directly rather
        // than through a helper.
        app.getDatabasePath("scout_db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("scout_db"), null);
        old.execSQL("CREATE TABLE scout_apps (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, isRestricted INTEGER NOT NULL, pkgName TEXT, appName TEXT, profileName TEXT)");
        old.execSQL("CREATE TABLE support_contact (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, email TEXT, phone TEXT, name TEXT)");
        old.execSQL("CREATE TABLE scout_info (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceName TEXT, deviceGroup TEXT, scoutName TEXT, mdmProfile TEXT, kioskProfile TEXT, safeguardrofile TEXT, callScreeningProfile TEXT, stealthModeProfile TEXT, supportContactProfile TEXT, contactProfile TEXT, lastSync TEXT)");
        old.execSQL("INSERT INTO scout_apps (isRestricted, pkgName, appName) VALUES (?, ?, ?)", new Object[]{0, "com.example.kept", "Kept"});
        old.execSQL("INSERT INTO support_contact (email, phone, name) VALUES (?, ?, ?)", new Object[]{"help@example.com", "555", "Help"});
        old.execSQL("INSERT INTO scout_info (deviceName) VALUES (?)", new Object[]{"Field unit"});
        // Stores 1 as the SQLite user_version, which the opening helper reads to choose the
        // upgrade path.
        old.setVersion(1);
        old.close();
    }

    /**
     * Writes the private static instance field by reflection; passing null makes the next
     * getInstance build a new repository.
     */
    private static void setInstance(LocalRepository repository) throws Exception {
        Field field = LocalRepository.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, repository);
    }

    /**
     * Checks the condition for up to 10 seconds and fails the test when time runs out. Between
     * checks it idles the main looper and sleeps 20 ms, so work posted to the looper or running on
     * other threads can finish.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not seeded within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
