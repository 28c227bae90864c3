/*
 * Turns an Iterator into a Sequence and wraps sequences in ConstrainedSequence; asSequence applies
 * that wrapper to every result it returns.
 */
package app.sequence;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

abstract class ConstrainedSequences extends SequenceScaffoldB {
    public static Sequence asSequence(final Iterator<? extends Object> it) {
        Intrinsics.checkNotNullParameter(it, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // Every call returns the same iterator, so a second traversal starts where the
                // first one stopped.
                return it;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // A sequence that is already wrapped is returned as is, so wrappers never nest.
        return !(sequence instanceof ConstrainedSequence) ? new ConstrainedSequence(sequence) : sequence;
    }
}
