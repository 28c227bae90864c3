package app.contract;

import kotlin.Function;

/**
 * Joins Source and Function without adding members.
 */
public interface CompositeSource extends Source, Function {
}
