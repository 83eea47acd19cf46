/*
 * Produces a value for the confirm fragment, chosen by id: a string resource, an AlertButton
 * carrying the mini-app text, or a side effect that focuses the group view and opens the keyboard.
 */
package app.transfers.confirm

import app.alert.AlertButton
import app.masking.ViewUtils as MaskingViewUtils

class ActionResourceProvider(
    val dsConfirmFragment: DsConfirmFragment,
    val id: Int,
) : () -> Any {

    override fun invoke(): Any {
        val context = dsConfirmFragment
        // 0: plain text, 1: alert button, otherwise focuses the payment dropdown
        return when (id) {
            0 -> context.getString(2131952154)
            1 -> {
                val alertMessage = context.getString(R.string.term_mini_app_open)
                AlertButton(alertMessage)
            }
            else -> {
                val binding = context.binding
                // When binding is null nothing is focused, yet Unit is still returned so the
                // caller always gets a value.
                if (binding != null) {
                    val view = binding.group
                    view.requestFocus()
                    MaskingViewUtils.showKeyboard(view)
                }
                Unit
            }
        }
    }

}
