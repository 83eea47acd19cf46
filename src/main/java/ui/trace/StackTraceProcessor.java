/*
 * Declares a transform from one stack trace element array to another.
 */
package ui.trace;

public interface StackTraceProcessor {
    StackTraceElement[] filterStackTrace(StackTraceElement[] stackTraceElementArr);
}
