/*
 * Supplies the sequence operations. map wraps a sequence lazily in TransformingSequence, while
 * toList drains it into a new ArrayList through toMutableList and toCollection before passing that
 * list to Y2.l_2.g.
 */
package app.sequence;

import i3.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

abstract class SequenceOps extends SequenceScaffoldC {
    public static Sequence map(Sequence sequence, l_2 transform) {
        j3.l_2.e(sequence, "<this>");
        j3.l_2.e(transform, "transform");
        // Nothing is read here; elements are transformed only when the returned sequence is
        // iterated.
        return new TransformingSequence(sequence, transform);
    }

    public static final Collection toCollection(Sequence sequence, Collection collection) {
        j3.l_2.e(sequence, "<this>");
        j3.l_2.e(collection, "destination");
        Iterator iterator = sequence.iterator();
        // Consumes the whole iterator, so an endless sequence never returns.
        while (iterator.hasNext()) {
            collection.add(iterator.next());
        }
        return collection;
    }

    public static List toList(Sequence sequence) {
        j3.l_2.e(sequence, "<this>");
        return Y2.l_2.g(toMutableList(sequence));
    }

    public static final List toMutableList(Sequence sequence) {
        j3.l_2.e(sequence, "<this>");
        return (List) toCollection(sequence, new ArrayList());
    }
}
