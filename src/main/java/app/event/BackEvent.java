/*
 * Back event with no data, shared through the static instance.
 */
package app.event;

public final class BackEvent extends Event {
   public static final BackEvent instance = new BackEvent();
}
