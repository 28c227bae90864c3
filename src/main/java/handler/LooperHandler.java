package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler that HandlerExecutor posts its tasks to: it runs them on the given looper's thread.
 */
public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
