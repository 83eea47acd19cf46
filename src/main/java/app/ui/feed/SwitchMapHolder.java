package app.ui.feed;

import app.auth6.AnalyticsEventType;
import app.auth6.SessionOpenInfo;

/**
 * Lookup tables from enum ordinal to switch case; a slot left at 0 matches no case.
 */
public abstract class SwitchMapHolder {
   public static final int[] $SwitchMap$app$auth6$UserEventType;
   public static final int[] $SwitchMap$app$auth6$AppEventType;

   static {
      int[] userEventTypes = new int[SessionOpenInfo.values().length];
      // The catch keeps class loading working if the constant is missing at runtime; the slot then
      // stays 0.
      try {
         SessionOpenInfo signIn = SessionOpenInfo.USER_SIGN_IN;
         userEventTypes[1] = 1;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$app$auth6$UserEventType = userEventTypes;
      // The table is sized from the current enum, so new constants still fit.
      int[] appEventTypes = new int[AnalyticsEventType.values().length];
      try {
         AnalyticsEventType appClose = AnalyticsEventType.APP_CLOSE;
         appEventTypes[1] = 1;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$app$auth6$AppEventType = appEventTypes;
   }
}
