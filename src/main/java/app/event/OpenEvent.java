/*
 * Open event with no data, shared through the static instance.
 */
package app.event;

public final class OpenEvent extends Event {
   public static final OpenEvent instance = new OpenEvent();
}
