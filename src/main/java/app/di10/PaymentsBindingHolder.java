/*
 * Holds one MiniAppPaymentsBinding in a final public field, set once by the constructor.
 */
package app.di10;

import app.miniapp2.MiniAppPaymentsBinding;

public final class PaymentsBindingHolder {
    public final MiniAppPaymentsBinding paymentsBinding;

    public PaymentsBindingHolder(MiniAppPaymentsBinding paymentsBinding) {
        this.paymentsBinding = paymentsBinding;
    }
}
