/*
 * Measures named intervals: startLog stores nanoTime, and stopLog removes it and logs the whole
 * milliseconds elapsed, so 1,999,999 ns prints "1 ms". Unknown names are ignored.
 */
package com.ur.util.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LogTime {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<String, Long>();

    public static void startLog(String name) {
        STARTS.put(name, System.nanoTime());
    }

    public static void stopLog(String name) {
        Long start = STARTS.remove(name);
        if (start != null) {
            Log.info(name + ": " + (System.nanoTime() - start) / 1000000 + " ms");
        }
    }
}
