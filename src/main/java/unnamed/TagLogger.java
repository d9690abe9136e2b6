/*
 * Error logging under one fixed tag; errorWithCause formats its message with String.format and
 * logs the cause's stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * Logs through android.util.Log under one tag.
 */
public final class TagLogger {

    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void errorWithCause(Throwable cause, String format, Object... args) {
        Log.e(tag, String.format(format, args), cause);
    }
}
