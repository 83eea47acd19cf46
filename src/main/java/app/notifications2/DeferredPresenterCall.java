/*
 * Deferred action that, when invoked, reads the notification from a Push and hands it, together
 * with a ChatQueries target, to a PushNotifier. All four fields are fixed at construction.
 * getNotification is called at invoke time, not when the object is built.
 */
package app.notifications2;

import app.chat.db.ChatQueries;

import app.model9.NotificationData;
import app.model9.Push;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredPresenterCall implements Function0 {
   public final int index;
   public final PushNotifier presenter;
   public final ChatQueries target;
   public final Push source;

   public DeferredPresenterCall(PushNotifier presenter, ChatQueries target, Push source, int index) {
       super();
       this.index = index;
       this.presenter = presenter;
       this.target = target;
       this.source = source;
   }

   @Override
   public final Object invoke() {
       // Each case, default included, makes the same call, so every index gives the same outcome.
       // The switch only chooses among identical branches.
       switch (index) {
           case 0:
               NotificationData notificationData = source.getNotification();
               presenter.notifyBuilt(target, notificationData);
               // Returns Unit.INSTANCE, the value a Unit-returning Kotlin Function0 must produce.
               return Unit.INSTANCE;
           case 1:
               notificationData = source.getNotification();
               presenter.notifyBuilt(target, notificationData);
               return Unit.INSTANCE;
           case 2:
               notificationData = source.getNotification();
               presenter.notifyBuilt(target, notificationData);
               return Unit.INSTANCE;
           case 3:
               notificationData = source.getNotification();
               presenter.notifyBuilt(target, notificationData);
               return Unit.INSTANCE;
           default:
               notificationData = source.getNotification();
               presenter.notifyBuilt(target, notificationData);
               return Unit.INSTANCE;
       }
   }
}
