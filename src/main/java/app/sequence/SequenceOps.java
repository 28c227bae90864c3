/*
 * Supplies the sequence operations. map wraps a sequence lazily in TransformingSequence, while
 * toList drains it into a new ArrayList through toMutableList and toCollection before passing that
 * list to CollectionsKt.optimizeReadOnlyList.
 */
package app.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

abstract class SequenceOps extends SequenceScaffoldC {
    public static Sequence map(Sequence sequence, Function1 transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // Nothing is read here; elements are transformed only when the returned sequence is
        // iterated.
        return new TransformingSequence(sequence, transform);
    }

    public static final Collection toCollection(Sequence sequence, Collection collection) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(collection, "destination");
        Iterator iterator = sequence.iterator();
        // Consumes the whole iterator, so an endless sequence never returns.
        while (iterator.hasNext()) {
            collection.add(iterator.next());
        }
        return collection;
    }

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return CollectionsKt.optimizeReadOnlyList(toMutableList(sequence));
    }

    public static final List toMutableList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return (List) toCollection(sequence, new ArrayList());
    }
}
