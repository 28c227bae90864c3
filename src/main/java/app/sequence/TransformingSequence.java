/*
 * A Sequence view that applies the transformer's invoke method to each element of another sequence as
 * that element is read. Each call to iterator makes a fresh iterator over the wrapped sequence.
 * Nothing is computed or cached up front, so the transform runs again on every pass.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {
    private final Sequence sequence;
    private final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    /**
     * Static accessor that the anonymous iterator below uses to reach the private sequence field.
     */
    public static final Sequence access$getSequence$p(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 access$getTransformer$p(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private final Iterator source;

            {
                // Taken once when this iterator is created, so each iterator walks its own pass
                // over the wrapped sequence.
                this.source = TransformingSequence.access$getSequence$p(TransformingSequence.this).iterator();
            }

            @Override
            public boolean hasNext() {
                return this.source.hasNext();
            }

            @Override
            public Object next() {
                // The transform runs on each call, taking one source element in and giving one
                // result out; hasNext only mirrors the source.
                return TransformingSequence.access$getTransformer$p(TransformingSequence.this).invoke(this.source.next());
            }

            @Override
            public void remove() {
                // The view is read-only, so elements cannot be removed through it.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
