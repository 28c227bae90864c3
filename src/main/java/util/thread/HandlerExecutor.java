/*
 * Executor that hands each runnable to Handler.post on a LooperHandler built from the given
 * Looper, so execute returns at once without running the task.
 */
package util.thread;

import handler.LooperHandler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Looper looper) {
        handler = new LooperHandler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
