/*
 * Formats durations in milliseconds as compact text, splitting the value into days, hours,
 * minutes, seconds and milliseconds and appending only the units that are nonzero.
 */
package location;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatter {
    private static final SimpleDateFormat millisDateFormat;
    private static final SimpleDateFormat dateFormat;
    private static final StringBuilder builder;

    static {
        millisDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
        builder = new StringBuilder(33);
    }

    /**
     * Appends a duration in milliseconds to {@code sb} as days, hours, minutes, seconds and
     * milliseconds, for example "1d2h3m4s5ms".
     */
    public static void formatDuration(long ms, StringBuilder sb) {
        // Zero would otherwise append nothing, since every unit below is skipped when its amount
        // is zero.
        if (ms == 0) {
            sb.append("0s");
            return;
        } else {
            sb.ensureCapacity(sb.length() + 27);

            boolean minValue = false;
            if (ms < 0) {
                sb.append("-");
                // For Long.MIN_VALUE, MAX_VALUE leaves a remainder after whole days of 25975807,
                // one less than the true 25975808, which the step below restores.
                if (ms != Long.MIN_VALUE) {
                    ms = -ms;
                } else {
                    // -Long.MIN_VALUE overflows, so MAX_VALUE is used and the remainder corrected below.
                    ms = Long.MAX_VALUE;
                    minValue = true;
                }
            }

            // Example: 93784005 gives 1d with remainder 7384005, then 2h, 3m, 4s and 5ms; 3600000
            // gives just "1h".
            if (ms >= 86400000L) {
                sb.append(ms / 86400000L);
                sb.append("d");
                ms %= 86400000L;
            }

            if (minValue) {
                // Remainder of |Long.MIN_VALUE| after whole days.
                ms = 25975808L;
            }

            if (ms >= 3600000L) {
                sb.append(ms / 3600000L);
                sb.append("h");
                ms %= 3600000L;
            }

            if (ms >= 60000L) {
                sb.append(ms / 60000L);
                sb.append("m");
                ms %= 60000L;
            }

            if (ms >= 1000L) {
                sb.append(ms / 1000L);
                sb.append("s");
                ms %= 1000L;
            }

            // A remainder that is a whole number of seconds adds no ms part, so 60000 gives "1m".
            if (ms > 0L) {
                sb.append(ms);
                sb.append("ms");
            }

            return;
        }
    }
}
