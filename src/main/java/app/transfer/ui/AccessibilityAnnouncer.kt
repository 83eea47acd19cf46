package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as VectorSelectFragment
import android.widget.LinearLayout
import app.masking.ViewUtils
import app.transfer.model3.Selected as AccountDropdownResult
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum

/**
 * Announces the selected account to screen readers, then moves accessibility focus:
 * to the source dropdown in mode 0, otherwise to the sum input.
 */
class AccessibilityAnnouncer(
    private val fragment: VectorSelectFragment,
    private val account: AccountDropdownResult,
    private val layout: LinearLayout,
    private val mode: Int,
) : () -> Unit {
    /**
     * This runs once the container is ready. The announcement always happens first, but focus
     * moves only while the binding exists.
     */
    override fun invoke() {
        // String resource formatted with the selected account's name
        val formattedTitle = fragment.getString(2131953093, account.account.title)
        layout.announceForAccessibility(formattedTitle)
        val binding = fragment.binding
        if (binding != null) {
            when (mode) {
                0 -> ViewUtils.requestAccessibilityFocus(binding.dropdownSource as DsDropdownPayment)
                else -> ViewUtils.requestAccessibilityFocus(binding.dsAmount as DsInputSum)
            }
        }
    }
}
