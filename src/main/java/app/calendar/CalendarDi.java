/*
 * Exposes one shared static CalendarDi, built by passing a fixed string key up to StateHolder.
 */
package app.calendar;

import app.core.StateHolder;

public final class CalendarDi extends StateHolder {
   public static final CalendarDi calendarDi = new CalendarDi("CalendarDI");

   public CalendarDi(String key) {
      super(key);
   }
}
