/*
 * Declares a two-argument function contract that takes a key and a default value, plus a nested
 * lookup type returned by getLookup.
 */
package app.contract;

import kotlin.jvm.functions.Function2;

public interface Mapper extends Source2, Function2 {
    Object apply(Object key, Object defaultValue);

    interface Lookup extends CompositeSource, Function2 {
    }

    Lookup getLookup();

}
