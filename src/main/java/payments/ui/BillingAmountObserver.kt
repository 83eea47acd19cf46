package payments.ui

import app.currency2.Currency
import app.currency2.CurrencyFormatter
import kz.garroro.core.ui.design_system.core_components.button.DsButton

/**
 * Keeps the payment page's submit button total current while the billing amount changes, told apart by kind as
 * PaymentPageFragment sets it up: 0 the pay button, 1 the top-up button (the same texts the fragment sets first).
 * The fragment adds it to the page's billing and removes it in onDestroyView.
 */
class BillingAmountObserver(
    private val fragment: PaymentPageFragment,
    private val submitButton: DsButton,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val total = fragment.flow?.getBilling(fragment.pageIndex.order)?.data?.total
        val text = if (kind == 0) 2131952670 else 2131952741
        submitButton.setText(fragment.getString(text, CurrencyFormatter.formatCurrency(total, Currency.KZT, true)))
    }
}
