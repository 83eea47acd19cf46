package alert

import app.alert.AlertBuilder
import app.alert.AlertButton
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R

/**
 * Gives an alert that has no server actions its one default button (OK, which closes it) and runs
 * [onClose] when the alert is closed without a button. The OPay backdrop's alerts report their
 * closing (AlertClosed) by it.
 */
fun AlertBuilder.withDefaultAction(onClose: () -> Unit) {
    AlertBuilder.addButton(this) { AlertButton(GarroroKzApp.context.getString(R.string.global_ok)) }
    setOnCloseListener(onClose)
}
