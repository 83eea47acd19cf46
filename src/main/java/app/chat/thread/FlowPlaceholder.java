/*
 * Declares the empty final class FlowPlaceholder, with no declared members.
 */
package app.chat.thread;

public final class FlowPlaceholder {
}
