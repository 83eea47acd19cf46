/*
 * Builds two int tables when the class loads, one sized to UserEventType's value count and one to
 * AppEventType's. Every entry starts at 0, and only slot 1 of each table is set to 1.
 */
package app.ui.feed;

import app.auth6.AppEventType;
import app.auth6.UserEventType;

public abstract class SwitchMapHolder {
   public static final int[] $SwitchMap$app$auth6$UserEventType;
   public static final int[] $SwitchMap$app$auth6$AppEventType;

   static {
      int[] userEventTypes = new int[UserEventType.values().length];
      // Reading the enum constant inside try means that a missing constant raises
      // NoSuchFieldError, which is caught here. The table then keeps all zeros instead of breaking
      // class initialization.
      try {
         UserEventType signIn = UserEventType.USER_SIGN_IN;
         userEventTypes[1] = 1;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$app$auth6$UserEventType = userEventTypes;
      int[] appEventTypes = new int[AppEventType.values().length];
      try {
         AppEventType appClose = AppEventType.APP_CLOSE;
         appEventTypes[1] = 1;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$app$auth6$AppEventType = appEventTypes;
   }
}
