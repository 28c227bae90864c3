/*
 * Checks that PriorityMapping turns every Priority into an int and back to the same Priority.
 */
package app.priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {
    @Test
    public void mapsEachPriorityBothWaysAndRejectsUnknownValues() {
        for (Priority priority : Priority.values()) {
            // A round trip for each enum constant catches two priorities that share one value.
            assertEquals(priority, PriorityMapping.valueToPriority(PriorityMapping.priorityToValue(priority)));
        }
        // HIGHEST pins one concrete value: 2.
        assertEquals(2, PriorityMapping.priorityToValue(Priority.HIGHEST));
        // 3 is not a mapped value, so valueToPriority must reject it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.valueToPriority(3));
    }
}
