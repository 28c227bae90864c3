/*
 * Checks that a SyncStatus keeps all five fields through writeToParcel and CREATOR, that
 * ResultHolder keeps the status with the higher code when a lower one is offered later, and that
 * string lookup by resource name works.
 */
package auth.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncStatusTest {
    @Test
    public void statusSurvivesAParcelAndTheHolderKeepsTheHighestCode() {
        Parcel parcel = Parcel.obtain();
        new SyncStatus(3, true, false, 2, 500).writeToParcel(parcel, 0);
        // Rewinds to the start, otherwise the read would begin at the end of what was just
        // written.
        parcel.setDataPosition(0);
        SyncStatus read = SyncStatus.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3, read.getCode());
        assertTrue(read.isFresh());
        assertFalse(read.isValid());
        assertEquals(2, read.getRetries());
        assertEquals(500, read.getTimeout());

        ResultHolder holder = ResultHolder.getInstance();
        holder.offerResult(read);
        // Code 1 is below the held 3, so the holder must keep the earlier object.
        holder.offerResult(new SyncStatus(1, false, true, 0, 0));
        assertSame(read, holder.getResult());
    }

    @Test
    public void looksUpStringsByName() {
        ResourceStringLookup lookup = new ResourceStringLookup(RuntimeEnvironment.getApplication());
        assertTrue(lookup.lookupString("common_google_play_services_unknown_issue").contains("Google Play services"));
        // A name with no string resource must give null rather than throw.
        assertNull(lookup.lookupString("no_such_string"));
    }
}
