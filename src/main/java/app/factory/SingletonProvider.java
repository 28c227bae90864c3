package app.factory;

/**
 * Supplies the resource created by {@link Providers#mapper()}.
 */
public final class SingletonProvider implements h0.b_2 {

    /**
     * The holder class defers creating the instance until first use, and class initialization
     * makes that creation thread-safe.
     */
    public static SingletonProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Every call hands a newly created resource from Providers.mapper() to h0.d_2.d.
     */
    public static Resource resolve() {
        return (Resource)h0.d_2.d(Providers.mapper());
    }

    @Override
    public Resource get() {
        return resolve();
    }

    private static abstract class Holder {
        private final static SingletonProvider INSTANCE = new SingletonProvider();
    }
}
