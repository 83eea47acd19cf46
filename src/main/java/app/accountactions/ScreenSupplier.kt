package app.accountactions

import app.alert.AlertButton
import app.event3.OnCancel
import app.util.json.JsonUtils

// Supplies the cancel button (kinds 0 and 1), the analytics data (kind 2) or sends the cancel event (other kinds).
class ScreenSupplier(public val fragment: OPayBackdropFragment, public val kind: Int) : () -> Any? {
    /**
     * Kinds 0 and 1 give identical buttons; any kind above 2 has the side effect of sending Cancel
     * and returns Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AlertButton(fragment.getString(R.string.o_pay_action_cancel_and_go_back))
        1 -> AlertButton(fragment.getString(R.string.o_pay_action_cancel_and_go_back))
        2 -> JsonUtils.fromAnalyticData(fragment.flow?.targetAnalyticData)
        else -> {
            fragment.viewModel.handleIntent(OnCancel())
            Unit
        }
    }
}
