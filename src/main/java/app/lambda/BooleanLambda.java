/*
 * Function0 whose invoke picks by kind what to build from the captured flag. Kinds 0, 3 and 9
 * return text that embeds the flag's value, kind 5 returns a new HomeWidgetAdapter made from it,
 * and every other kind, including any value not listed through default, returns the flag boxed as
 * a Boolean.
 */
package app.lambda;

import app.payments.subscription.PaymentsSubscriptionsFragment;

import providers.HomeWidgetAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget;
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.audio.ChatAudioAttachmentWidget;

public final class BooleanLambda implements Function0 {
   public final boolean flag;
   public final int kind;

   /**
    * Arguments come as flag then kind, the reverse of the field order in which they are assigned.
    */
   public BooleanLambda(boolean flag, int kind) {
      this.kind = kind;
      this.flag = flag;
   }

   @Override
   public final Object invoke() {
      boolean f = this.flag;
      switch (this.kind) {
         case 0:
            return " Результат проверки подписи: " + f + " \n";
         case 1:
            return f;
         case 2:
            return f;
         case 3:
            return "handleKeyboardHeight -> isKeyboardVisible: " + f;
         case 4:
            return f;
         case 5: {
            KProperty<?>[] outsideRoutingDecision = PaymentsSubscriptionsFragment.delegatedProperties;
            // Only this kind builds an object, so each invoke returns a fresh HomeWidgetAdapter.
            return new HomeWidgetAdapter(f);
         }
         case 6:
            return f;
         case 7: {
            int offset = ChatAudioAttachmentWidget.defaultOffset;
            return f;
         }
         case 8: {
            int offset = ChatAudioAttachmentWidget.defaultOffset;
            return f;
         }
         case 9:
            return "isProgressPopupVisible = " + f + ", dismiss";
         case 10: {
            int state = ChatInputFieldWidget.IDLE_STATE;
            return f;
         }
         default: {
            int state = ChatInputFieldWidget.IDLE_STATE;
            return f;
         }
      }
   }
}
