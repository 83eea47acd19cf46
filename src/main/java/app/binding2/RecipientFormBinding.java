/*
 * Exposes the views of a recipient form as final fields: a tab switcher, card and phone
 * LinearLayouts, masked card and phone number fields, two TransferRecipientWidgets, a name
 * TextField, a divider and the root LinearLayout. The fields are assigned once in the constructor;
 * RecipientFormImplBinding finds the views and passes them in.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import kz.garroro.mobile.core_common.view.fields.TextField;
import kz.garroro.mobile.core_common.view.widgets.CommonTabSwitcherWidget;
import kz.garroro.mobile.transfers.international.view.MaskedInternationalCardNumberField;
import kz.garroro.mobile.transfers.international.view.MaskedInternationalPhoneNumberField;
import kz.garroro.mobile.transfers.international.view.TransferRecipientWidget;

public abstract class RecipientFormBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final TransferRecipientWidget cardRecipient;
   public final MaskedInternationalCardNumberField cardNumberField;
   public final LinearLayout cardPanel;
   public final View divider;
   public final TextField nameField;
   public final MaskedInternationalPhoneNumberField phoneField;
   public final LinearLayout phonePanel;
   public final TransferRecipientWidget phoneRecipient;
   public final LinearLayout rootPanel;
   public final CommonTabSwitcherWidget tabSwitcher;

   /**
    * Takes ten views in a parameter order that differs from the field order; several parameters
    * share a type, so callers must match them by position.
    */
   public RecipientFormBinding(View root, TextField nameField, LinearLayout cardPanel, MaskedInternationalCardNumberField cardNumberField, LinearLayout rootPanel, LinearLayout phonePanel, MaskedInternationalPhoneNumberField phoneField, CommonTabSwitcherWidget tabSwitcher, View divider, TransferRecipientWidget cardRecipient, TransferRecipientWidget phoneRecipient) {
      // Zero local fields, so the base class observes nothing and only the concrete subclass
      // decides when the views rebind.
      super(null, root, 0);
      this.nameField = nameField;
      this.cardPanel = cardPanel;
      this.cardNumberField = cardNumberField;
      this.rootPanel = rootPanel;
      this.phonePanel = phonePanel;
      this.phoneField = phoneField;
      this.tabSwitcher = tabSwitcher;
      this.divider = divider;
      this.cardRecipient = cardRecipient;
      this.phoneRecipient = phoneRecipient;
   }
}
