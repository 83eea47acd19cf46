package app.flow.callbacks

import app.form.BillingController
import app.ui.fields.AccountCardView
import kz.garroro.core.ui.design_system.core_components.DsSearchBar

/**
 * Shared no-argument callback: [kind] selects what runs with the two captured values.
 *
 * Written kinds (their bodies follow from the callers):
 * - 8: DsSearchBar.setIconLeftIconContentDescription, posted through AccessibilityUtils.update:
 *   sets the description on the bar's start (left) icon.
 * - 21: AccountCardView's change listener on its BillingController: the view binds the
 *   controller's account again, as its editMode setter does.
 *
 * Kinds that other callers pass (6 SwitchLambda, 9/10/11 DsDropdownPayment, 13 FlowCallbacks,
 * 24 SettingsResultHandler) are not written yet: no caller tells what they do.
 */
class FlowActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            8 -> {
                val bar = first as DsSearchBar
                bar.startIcon?.contentDescription = second as String?
            }
            21 -> {
                val view = first as AccountCardView
                view.bindAccount(second as BillingController)
            }
            else -> throw IllegalArgumentException("FlowActionLambda kind $kind is not written")
        }
    }
}
