/*
 * Public entry point that exposes asSequence, map and toList by delegating to the static helpers
 * inherited through the SequenceOps chain.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceOps {
    public static Sequence asSequence(Iterator<? extends Object> it) {
        return ConstrainedSequences.asSequence(it);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequenceOps.map(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOps.toList(sequence);
    }
}
