/*
 * Each call dispatches on actionId: 0 returns the target fragment's viewModelStore, 1 hides the
 * keyboard for the target's input field and returns Unit, and any other value returns the target's
 * current state value.
 */
package app.barcode.ui

import app.base5.BaseFragment
import app.constraint.ConstraintScope
import app.core2.FetchRepository
import app.masking.ViewUtils
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault

class LazyActionFunction(
    private val target: Any,
    private val actionId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // target must be of the type cast for its actionId, or the cast throws ClassCastException.
        return when (actionId) {
            0 -> {
                (target as BaseFragment).viewModelStore
            }

            1 -> {
                val input = (target as FetchRepository).input
                (input as DsInputDefault).editText?.let { editText ->
                    ViewUtils.hideKeyboard(editText)
                }
                Unit
            }

            else -> {
                (target as ConstraintScope).state.value
            }
        }
    }
}
