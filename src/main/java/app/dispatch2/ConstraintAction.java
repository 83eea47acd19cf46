/*
 * Packs six deferred UI actions into one Function0 whose invoke() picks a branch by id and casts
 * the three Object fields to what that branch needs. Ids 0 to 2 link a DsTextView to the input
 * layout of a card or phone input inside a ConstraintSpec. Id 3 submits a subscription rename, id
 * 4 builds a masked display string, and any other id re-anchors a DsButton under a DsUnavailable
 * title. The field types must match the id, or invoke() throws ClassCastException.
 */
package app.dispatch2;

import android.content.Context;

import app.barcode.SubscriptionItem;
import constraints.ConstraintSpec;
import app.masking.PatternMasker;
import app.platform.CompatImpl;
import payments.subscriptions.SubscriptionRenameFragment;
import uikit.ConstraintHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kz.garroro.core.ui.design_system.core_components.DsTextView;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2;
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone;
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2;
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable;

public final class ConstraintAction implements Function0 {
    // Selects which of the bundled actions invoke() runs.
    public final int id;
    /**
     * Receiver of the action: a ConstraintSpec for the layout ids, a SubscriptionRenameFragment
     * for id 3, or a Context for id 4.
     */
    public final Object target;
    public final Object first;
    public final Object second;
    /**
     * Last argument to ConstraintHelpers.connect for the layout ids, third argument to
     * submitRename for id 3, and the leading number of the result for id 4.
     */
    public final int value;

    public ConstraintAction(Object target, Object first, Object second, int value, int id) {
        this.id = id;
        this.target = target;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                int i = DsInputCard2.noFlags;
                // Connects the text view's id to the card's textInputLayout id, not to the card
                // view itself; ids 1 and 2 do the same with the phone inputs' inputLayout.
                ConstraintHelpers.connect((ConstraintSpec) this.target, ((DsTextView) this.first).getId(), ((DsInputCard2) this.second).textInputLayout.getId(), this.value);
                return Unit.INSTANCE;
            case 1:
                int i2 = DsInputPhone.ZERO;
                ConstraintHelpers.connect((ConstraintSpec) this.target, ((DsTextView) this.first).getId(), ((DsInputPhone) this.second).inputLayout.getId(), this.value);
                return Unit.INSTANCE;
            case 2:
                int i3 = DsInputPhone2.DEFAULT_FLAGS;
                ConstraintHelpers.connect((ConstraintSpec) this.target, ((DsTextView) this.first).getId(), ((DsInputPhone2) this.second).inputLayout.getId(), this.value);
                return Unit.INSTANCE;
            case 3:
                // Passes first as the SubscriptionItem, second as the String name and value as the
                // int to submitRename.
                CompatImpl dialogCompat = SubscriptionRenameFragment.factory;
                ((SubscriptionRenameFragment) this.target).submitRename((SubscriptionItem) this.first, (String) this.second, this.value);
                return Unit.INSTANCE;
            case 4:
                Regex regex = PatternMasker.currencyRegex;
                // Prefers first, falls back to second, then to the empty string, so maskText never
                // gets a null text.
                String str = (String) this.first;
                if (str == null) {
                    str = (String) this.second;
                    if (str == null) {
                        str = "";
                    }
                }
                // Example: value 5, first null and second "abc" gives "5 " followed by maskText(8,
                // context, "abc", null).
                return this.value + " " + PatternMasker.maskText(8, (Context) this.target, str, null);
            default:
                DsUnavailable unavailable = (DsUnavailable) this.first;
                ConstraintSpec subscriptionState = (ConstraintSpec) this.target;
                // Clears the title view's constraint for anchor 4 before the button is connected
                // to the title below.
                subscriptionState.clear(unavailable.titleView.getId(), 4);
                ConstraintHelpers.connect(subscriptionState, ((DsButton) this.second).getId(), unavailable.titleView.getId(), this.value);
                // Sets the button's two remaining constraint values to 0 and 0 after it is
                // connected to the title.
                ConstraintHelpers.constrain(subscriptionState, ((DsButton) this.second).getId(), 0, 0);
                return Unit.INSTANCE;
        }
    }
}
