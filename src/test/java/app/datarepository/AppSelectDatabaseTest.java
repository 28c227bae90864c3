/*
 * Checks AppSelectDatabase's add, list, delete and exists calls on the singleton instance under
 * Robolectric.
 */
package app.datarepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSelectDatabaseTest {
    @Test
    public void storesChosenAppsAndForgetsTheDeletedOne() {
        AppSelectDatabase db = AppSelectDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Two different package names, so the list should hold exactly two rows afterwards.
        db.addApp("com.example.one", "One");
        db.addApp("com.example.two", "Two");
        assertEquals(2, db.getAppList().size());
        // deleteApp reports the number of rows removed, which is 1 for a single stored package.
        assertEquals(1, db.deleteApp("com.example.one"));
        assertFalse(db.isAppExists("com.example.one"));
        // Deleting one package leaves the other in place.
        assertTrue(db.isAppExists("com.example.two"));
    }
}
