package app.contract;

import i3.a_2;

/**
 * A Source2 that yields its value through get().
 */
public interface ValueSupplier extends Source2, a_2 {
    Object get();
}
