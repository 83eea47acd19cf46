/*
 * Click event with no data, shared through the static instance.
 */
package app.event;

public final class ClickEvent extends Event {
   public static final ClickEvent instance = new ClickEvent();
}
