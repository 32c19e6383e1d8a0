package logging;

import android.os.Build;
import android.util.Log;

/**
 * Every method prefixes the caller's tag first and formats the message only when that level is
 * loggable for the prefixed tag.
 */
public final class TagLogger {
    // Joins the prefix and the tag and cuts the result to 23 characters,
    // the maximum tag length below API 24.
    private static String truncateTag(String pre, String tag) {
        var result = pre + tag;
        // Example: "TRuntime." is 9 characters, so only the first 14 characters of the caller's
        // tag are kept.
        if (result.length() > 23)
            result = result.substring(0, 23);
        return result;
    }


    // Logs debug message using the format
    public static void logDebug(String tag, String format, Object arg) {
        // Log.isLoggable throws below API 24 for tags over 23 characters, so the built tag, not
        // the raw one, must be checked.
        tag = buildTag(tag);
        // Log if message debug is enabled for this tag
        if (Log.isLoggable(tag, Log.DEBUG))
            Log.d(tag, String.format(format, arg));
    }


    // Logs debug message using the format
    public static void logDebugArgs(String tag, String format, Object... args) {
        tag = buildTag(tag);
        // Log if message debug is enabled for this tag
        if (Log.isLoggable(tag, Log.DEBUG))
            Log.d(tag, String.format(format, args));
    }


    // Logs error message
    public static void logError(String tag, String message, Throwable t) {
        tag = buildTag(tag);
        // Log if message error is enabled for this tag
        if (Log.isLoggable(tag, Log.ERROR))
            Log.e(tag, message, t);
    }


    // Builds a logger tag
    private static String buildTag(String currentTag) {
        // Prefixes the tag with "TRuntime."; below API 24 the result is cut
        // to the maximum tag length allowed there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return truncateTag("TRuntime.", currentTag);
        }
        return "TRuntime." + currentTag;
    }


    // Logs info message using the format
    public static void logInfo(String tag, String format, Object arg) {
        tag = buildTag(tag);
        // Log if message info is enabled for this tag
        if (Log.isLoggable(tag, Log.INFO))
            Log.i(tag, String.format(format, arg));
    }


    // Logs warning message using the format
    public static void logWarning(String tag, String format, Object arg) {
        tag = buildTag(tag);
        // Log if message warning is enabled for this tag
        if (Log.isLoggable(tag, Log.WARN))
            Log.w(tag, String.format(format, arg));
    }
}
