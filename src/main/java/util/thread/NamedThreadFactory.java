/*
 * Makes threads through the JDK default factory, wraps each task in PriorityRunnable and renames
 * each thread to the base name plus a bracketed counter.
 */
package util.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.common.internal.Preconditions;

public class NamedThreadFactory implements ThreadFactory {
    private final String baseName;
    private final AtomicInteger threadCount = new AtomicInteger();
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String baseName) {
        Preconditions.checkNotNull(baseName, "Name must not be null");

        this.baseName = baseName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, 0);
        Thread thread = defaultFactory.newThread(priorityRunnable);
        // getAndIncrement gives each thread a distinct number even under concurrent calls; with
        // base name "io" the first two threads become io[0] and io[1], replacing the default
        // factory's name.
        int count = threadCount.getAndIncrement();
        StringBuilder name = new StringBuilder();
        name.append(baseName).append("[").append(count).append("]");
        thread.setName(name.toString());
        return thread;
    }

}
