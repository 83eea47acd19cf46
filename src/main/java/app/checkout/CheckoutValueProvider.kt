/*
 * Returns checkout values chosen by an integer selector, read from the provider held by the
 * FaceCheckController. Selectors 9–12, 14–16, 19 and 20 read a value directly. Every other
 * selector returns a wrapper around a second CheckoutValueProvider or a FieldLookup, so the value
 * is only read when the wrapper is called.
 */
package app.checkout

import app.core2.FaceCheckController
import app.core2.toBigDecimal
import kz.garroro.mobile.opay.impl.domain.utils.NoArgFunctionWrapper
import kz.garroro.mobile.opay.impl.domain.utils.SingleArgFunctionWrapper

class CheckoutValueProvider(
    private val source: FaceCheckController,
    private val selector: Int,
) : () -> Any? {

    /**
     * Wrapping selectors point at reading selectors; for example, 0 wraps selector 9. For selector
     * 14, checked toggles with priorities 1, 2 and 3 and amounts 100, 200 and 300, with priority 3
     * selected, give 100 + 200 = 300, because the strict < leaves out the selected toggle. With no
     * selected toggle the threshold is 0.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> NoArgFunctionWrapper(CheckoutValueProvider(source, 9))
        1 -> SingleArgFunctionWrapper(FieldLookup(source, 1))
        2 -> NoArgFunctionWrapper(CheckoutValueProvider(source, 14))
        3 -> NoArgFunctionWrapper(CheckoutValueProvider(source, 11))
        4 -> SingleArgFunctionWrapper(FieldLookup(source, 0))
        5 -> SingleArgFunctionWrapper(FieldLookup(source, 5))
        6 -> SingleArgFunctionWrapper(FieldLookup(source, 4))
        7 -> SingleArgFunctionWrapper(FieldLookup(source, 2))
        8 -> NoArgFunctionWrapper(CheckoutValueProvider(source, 16))
        // Total amount of all checked toggles
        9 -> source.provider?.getToggles()
            ?.filter { it.isChecked }
            ?.sumOf { it.amount }
            .toBigDecimal()
        10 -> source.provider?.selectedTerm?.monthlyPayment.toBigDecimal()
        11 -> source.provider?.selectedToggle?.amount.toBigDecimal()
        12 -> source.provider?.selectedAccount?.info?.accountType.orEmpty()
        13 -> NoArgFunctionWrapper(CheckoutValueProvider(source, 10))
        // Total amount of checked toggles ranked before the selected one
        14 -> source.provider?.getToggles()
            ?.filter { it.priority < (source.provider?.selectedToggle?.priority ?: 0) && it.isChecked }
            ?.sumOf { it.amount }
            .toBigDecimal()
        15 -> source.provider?.selectedTerm?.actionId.orEmpty()
        // A missing term gives 0 here, but selector 20 returns null when the config or period is
        // missing.
        16 -> source.provider?.selectedTerm?.period ?: 0
        17 -> NoArgFunctionWrapper(CheckoutValueProvider(source, 15))
        18 -> NoArgFunctionWrapper(CheckoutValueProvider(source, 12))
        19 -> source.provider?.productConfig?.bonusPercent.toBigDecimal()
        20 -> source.provider?.productConfig?.period
        else -> SingleArgFunctionWrapper(FieldLookup(source, 3))
    }
}
