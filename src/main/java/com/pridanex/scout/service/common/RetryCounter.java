package com.pridanex.scout.service.common;

/**
 * Counts the resends of one client request (after an invalid token or a failed connection); a
 * handler and the handlers it makes for the resends share one counter.
 */
public class RetryCounter {
    private static final int MAX_RETRIES = 3;
    private int count = 0;

    public boolean canRetry() {
        return count < MAX_RETRIES;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        count++;
    }

    public void reset() {
        count = 0;
    }
}
