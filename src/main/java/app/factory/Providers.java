/*
 * Creates a new Clock on each call: a WallTimeClock from valueSupplier and an UptimeClock from
 * mapper.
 */
package app.factory;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

public abstract class Providers {
    static Clock valueSupplier() {
        return new WallTimeClock();
    }

    static Clock mapper() {
        return new UptimeClock();
    }
}
