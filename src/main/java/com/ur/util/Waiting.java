/*
 * Sleep and poll helpers that keep the thread's interrupt flag instead of throwing.
 */
package com.ur.util;

import java.util.concurrent.TimeUnit;

public final class Waiting {
    public interface ItHappens {
        boolean itHappened();
    }

    public static void pause(long time, TimeUnit unit) {
        try {
            unit.sleep(time);
        } catch (InterruptedException e) {
            // Restores the flag that the interrupted sleep cleared, and returns early.
            Thread.currentThread().interrupt();
        }
    }

    /** Polls every 50 ms; true once it happened, false when the timeout passed first. */
    public static boolean until(ItHappens condition, long timeout, TimeUnit unit) {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!condition.itHappened()) {
            // Comparing the difference, not the two values, stays correct if nanoTime wraps; the
            // condition is checked first, so even a zero timeout checks it once.
            if (System.nanoTime() - end > 0) {
                return false;
            }
            pause(50, TimeUnit.MILLISECONDS);
        }
        return true;
    }
}
