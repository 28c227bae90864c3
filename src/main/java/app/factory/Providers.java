package app.factory;

public abstract class Providers {
    /**
     * Each call creates a new instance; no caching happens here.
     */
    static Resource valueSupplier() {
        return new SuppliedResource();
    }

    static Resource mapper() {
        return new MappedResource();
    }
}
