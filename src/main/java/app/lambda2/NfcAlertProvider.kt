/*
 * Supplies the parts of the disabled-NFC alert: kind 0 gives the title string, and any other kind
 * gives a single AlertButton with style ONE.
 */
package app.lambda2

import app.alert.AlertButton
import app.alert.AlertOptionStyle

class NfcAlertProvider (
    val fragment: ScanCardOptionsDialog,
    val kind: Int
)  : Function0<Any> {

    override fun invoke(): Any =
            when (kind) {
                0 -> fragment.getString(2131952056)
                else -> AlertButton(fragment.getString(2131952636), AlertOptionStyle.ONE)
            }
}
