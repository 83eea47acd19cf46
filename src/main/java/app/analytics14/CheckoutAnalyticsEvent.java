/*
 * Checkout pay-limit analytics event whose name depends on variant; parameters are always empty.
 */
package app.analytics14;

import analytics9.NamedWithParameters;
import analytics9.Params;

public final class CheckoutAnalyticsEvent implements NamedWithParameters {
    public final int variant;

    public CheckoutAnalyticsEvent(int i) {
        this.variant = i;
    }

    public String getName() {
        switch (this.variant) {
            case 0:
                return "checkout_garroro_pay_limit_exceeded_alert";
            // Any variant other than 0, negative ones included, yields the limit increase request
            // click name.
            default:
                return "checkout_garroro_pay_limit_increase_request_click";
        }
    }

    public Params getParameters() {
        switch (this.variant) {
            case 0:
                // Both branches build a new empty Params on each call.
                return new Params();
            default:
                return new Params();
        }
    }
}
