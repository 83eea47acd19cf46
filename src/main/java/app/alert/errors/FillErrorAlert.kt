package app.alert.errors

import actions.model.AsyncError
import alerts.AlertErrors
import android.content.Context
import app.alert.AlertBuilder

/**
 * [AlertErrors.fill] in the chained form the user deletion's password screen calls it by
 * (`AlertBuilder().setListener { }.fillErrorAlert(error, context, startWithEmpty = false).build(key)`):
 * the error's title, description and action buttons, and one OK button when the error carries no
 * action, since build() needs a button. [startWithEmpty] is the alert's cancelable flag.
 */
fun AlertBuilder.fillErrorAlert(error: AsyncError?, context: Context, startWithEmpty: Boolean): AlertBuilder = apply {
    AlertErrors.fill(this, error, context, startWithEmpty, true)
}
