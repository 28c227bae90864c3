/*
 * A lazily evaluated run of values that the helpers in this package make, wrap and read through
 * iterator().
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
