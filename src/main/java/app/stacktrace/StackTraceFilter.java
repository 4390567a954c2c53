/*
 * Declares one method that maps a stack trace array to a filtered array.
 */
package app.stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
