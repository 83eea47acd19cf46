package app.lambda2

import app.ui.dialog.ViewUtils

/**
 * Mode 0 focuses the payment dropdown group and shows the keyboard; any other mode returns the owner's view model factory.
 */
class FocusOrValueFunction(
    val owner: SmsCodeFragment,
    val mode: Int
) : () -> Any {
    /**
     * Mode 0 returns Unit even when the binding or the dropdown group is absent.
     */
    override fun invoke() = when (mode) {
        0 -> {
            owner.binding?.dropdownPaymentGroup?.let {
                it.requestFocus()
                ViewUtils.showKeyboard(it)
            }
            Unit
        }

        else -> owner.viewModelFactory
    }
}
