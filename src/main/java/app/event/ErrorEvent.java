/*
 * Event carrying a DeepLink2 payload that is fixed at construction.
 */
package app.event;

import app.chat.model2.DeepLink2;

public final class ErrorEvent extends Event {
   public final DeepLink2 payload;

   public ErrorEvent(DeepLink2 payload) {
      this.payload = payload;
   }
}
