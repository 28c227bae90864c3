package app.factory;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Supplies the resource created by {@link Providers#valueSupplier()}.
 */
public final class FactoryProvider implements Factory<Clock> {

    /**
     * The holder class defers creating the instance until first use, and class initialization
     * makes that creation thread-safe.
     */
    public static FactoryProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Every call hands a newly created resource from Providers.valueSupplier() to Preconditions.checkNotNull.
     */
    public static Clock resolve() {
        return Preconditions.checkNotNull(Providers.valueSupplier());
    }

    @Override
    public Clock get() {
        return resolve();
    }

    private static abstract class Holder {
        private final static FactoryProvider INSTANCE = new FactoryProvider();
    }
}
