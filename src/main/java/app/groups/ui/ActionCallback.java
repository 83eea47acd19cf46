/*
 * Runs one fixed call on a stored one-argument callback when invoked with no arguments, and
 * returns Unit on every path. The variant given at construction picks the value sent: a
 * ToggleIntent with both flags true, the CardValue or Address singleton, a fixed action string, or
 * the integer 0.
 */
package app.groups.ui;

import app.groups.intent.Address;
import app.groups.intent.CardValue;
import app.groups.intent.ToggleIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    public final int variant;
    public final Function1 callback;

    public ActionCallback(int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 2 call the callback without a null check, so they need a non-null
        // callback. Variant 3 and every value above it skip the call when the callback is null.
        switch (this.variant) {
            case 0:
                ToggleIntent toggleIntent = new ToggleIntent(true, true);
                this.callback.invoke(toggleIntent);
                break;
            case 1:
                CardValue cardValue = CardValue.INSTANCE;
                this.callback.invoke(cardValue);
                break;
            case 2:
                Address address = Address.INSTANCE;
                this.callback.invoke(address);
                break;
            case 3:
                Function1 linkCallback = this.callback;
                if (linkCallback != null) {
                    linkCallback.invoke("action://max-line-limit");
                    break;
                }
                break;
            // Any variant other than 0 to 3 lands here and passes 0, boxed as an Integer.
            default:
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(0);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
