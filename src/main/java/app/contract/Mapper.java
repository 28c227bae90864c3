package app.contract;

import i3.p_2;

public interface Mapper extends Source2, p_2 {
    /**
     * Takes a key and a fallback value to return a mapped result.
     */
    Object apply(Object key, Object defaultValue);

    interface Lookup extends CompositeSource, p_2 {
    }

    Lookup getLookup();

}
