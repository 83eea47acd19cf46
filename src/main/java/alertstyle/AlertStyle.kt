package alertstyle

import android.content.Context
import app.alert.AlertAction
import app.alert.AlertBuilder
import app.alert.AlertButton
import base.error.BaseError
import kz.garroro.mobile.R

/**
 * Fills an alert from a BaseError, as alerts.applyError does for an AsyncError: the error's title
 * (or the default error text), its description, and one button per error action, whose label is
 * the button text and whose url comes back in the alert result.
 */
fun AlertBuilder.applyAlertStyle(error: BaseError?, context: Context) {
    title = error?.title?.takeUnless { it.isEmpty() } ?: context.getString(R.string.error_default)
    description = error?.description?.takeUnless { it.isEmpty() }
    error?.actions?.forEach { action ->
        AlertBuilder.addButton(this) { AlertButton(text = action.label, action = AlertAction(action.label, action.url)) }
    }
}
