package actions.model;

import kotlin.jvm.functions.Function0;

/**
 * Mutable slot for a zero-argument callback; it may be null until assigned.
 */
public final class CallbackHolder {
   public Function0 callback;

   /** The cancel action PayloadHolder.addListener hands back: the same slot as [callback]. */
   public Function0 getOnCancel() {
      return callback;
   }

   public void setOnCancel(Function0 onCancel) {
      callback = onCancel;
   }
}
