/*
 * Checks that FactoryProvider hands out a wall-clock time and SingletonProvider an
 * elapsed-realtime time.
 */
package app.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockProvidersTest {
    @Test
    public void providersHandOutWallAndUptimeClocks() {
        long before = System.currentTimeMillis();
        long wall = FactoryProvider.getInstance().get().getTime();
        // The wall time must fall between the readings taken before and after the call.
        assertTrue(wall >= before && wall <= System.currentTimeMillis());
        // An exact match works because Robolectric's SystemClock does not advance on its own
        // between the two reads.
        assertEquals(SystemClock.elapsedRealtime(), SingletonProvider.getInstance().get().getTime());
    }
}
