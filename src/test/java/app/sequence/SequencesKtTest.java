/*
 * Checks that mapping a sequence made from a list iterator yields the doubled values when
 * collected into a list, and that collecting the same mapped sequence again throws
 * IllegalStateException.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class SequencesKtTest {
    @Test
    public void mapsLazilyIntoAListAndIsReadOnlyOnce() {
        Sequence numbers = SequencesKt.asSequence(Arrays.asList(1, 2, 3).iterator());
        Sequence doubled = SequencesKt.map(numbers, value -> (Integer) value * 2);
        assertEquals(Arrays.asList(2, 4, 6), SequencesKt.toList(doubled));
        // asSequence is constrained to one pass
        assertThrows(IllegalStateException.class, () -> SequencesKt.toList(doubled));
    }
}
