/*
 * Wraps a task so the thread running it first resets its Android priority to 0, the default level,
 * then runs it.
 */
package util.thread;

final class PriorityRunnable implements Runnable {

    private final Runnable task;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        task.run();
    }
}
