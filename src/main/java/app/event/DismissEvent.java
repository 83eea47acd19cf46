/*
 * Dismiss event with no data, shared through the static instance.
 */
package app.event;

public final class DismissEvent extends Event {
   public static final DismissEvent instance = new DismissEvent();
}
