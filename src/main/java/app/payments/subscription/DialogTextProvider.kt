/*
 * Supplies the delete alert's texts lazily from the backdrop's string resources. Mode 0 yields the
 * description string, and any other mode yields two buttons: a DEFAULT negative one followed by a
 * DESTRUCTIVE positive one.
 */
package app.payments.subscription

import app.alert.AlertButton
import app.alert.ButtonStyle

class DialogTextProvider(private val dialog: SubscriptionMenuBackdrop, private val mode: Int) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> {
            dialog.getString(R.string.payments_subscriptions_delete_description)
        }
        else -> {
            listOf(
                AlertButton(
                    dialog.getString(R.string.payments_subscriptions_delete_negative_action),
                    style = ButtonStyle.DEFAULT,
                ),
                AlertButton(
                    dialog.getString(R.string.payments_subscriptions_dialog_positive_action),
                    style = ButtonStyle.DESTRUCTIVE,
                ),
            )
        }
    }
}
