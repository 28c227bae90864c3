/*
 * A Source2 that is also a zero-argument Kotlin function and exposes its value through get().
 */
package app.contract;

import kotlin.jvm.functions.Function0;

public interface ValueSupplier extends Source2, Function0 {
    Object get();
}
