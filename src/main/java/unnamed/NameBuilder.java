/*
 * Builds names from an optional prefix and tid, adding a suffix from a counter shared by all
 * callers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class NameBuilder {
    private static final int POSITIVE_MASK = Integer.MAX_VALUE;
    private static AtomicInteger counter = new AtomicInteger(0);

    public static String buildName(String pre, String tid) {
        final StringBuilder sb = new StringBuilder(16);
        if (pre != null) {
            sb.append(pre).append('.');
        }
        // With a null tid the counter is not advanced, so pre "a" gives "a." and two nulls give
        // "".
        if (tid != null) {
            // The mask clears the sign bit, so a wrapped counter gives 0 instead of a negative
            // number; pre "a", tid "t" and counter 5 give "a.t5".
            sb.append(tid).append(counter.incrementAndGet() & POSITIVE_MASK);
        }
        return sb.toString();
    }
}
