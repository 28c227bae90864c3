/*
 * Checks that NamedThreadFactory names threads with its prefix and a counter from 0 in brackets,
 * and that HandlerExecutor queues tasks on its looper instead of running them inline.
 */
package util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {
    @Test
    public void numbersThreadsAndRunsTasksOnTheLooper() throws Exception {
        List<String> ran = new ArrayList<>();
        NamedThreadFactory factory = new NamedThreadFactory("sync");
        Thread first = factory.newThread(() -> ran.add("thread"));
        assertEquals("sync[0]", first.getName());
        assertEquals("sync[1]", factory.newThread(() -> { }).getName());
        first.start();
        // Joining makes "thread" land in the list before the looper task is added.
        first.join();

        new HandlerExecutor(Looper.getMainLooper()).execute(() -> ran.add("looper"));
        // The size is still 1 because execute only queued the task, and the idle on the next line
        // runs it.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("thread", "looper"), ran);
    }
}
