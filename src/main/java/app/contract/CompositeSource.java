package app.contract;

import X2.c_2;

/**
 * Joins Source and c_2 without adding members.
 */
public interface CompositeSource extends Source, c_2 {
}
