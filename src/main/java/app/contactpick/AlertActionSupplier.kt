/*
 * Returns either a dialog button or an action, chosen by kind. Kinds 0 and 3 build the first-style
 * button and kinds 1 and 4 the second-style one. Kind 2 or any other value opens this app's system
 * details settings with request code 8 and returns Unit.
 */
package app.contactpick

import android.content.Intent
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.common.TextUtils2
import app.host.HostActivity

class AlertActionSupplier(
    val hostActivity: HostActivity,
    val kind: Int,
) : () -> Any {

    /**
     * Returns Any so one class can serve as an AlertBuilder button factory and as an
     * AlertDialogBuilder action; callers cast to the shape they need.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> return AlertButton(hostActivity.getString(2131951866), AlertOptionStyle.ONE)
            1 -> return AlertButton(hostActivity.getString(2131952948), AlertOptionStyle.TWO)
            2 -> {
                hostActivity.startActivityForResult(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", TextUtils2.buildUri("package:", hostActivity.packageName)), 8)
                return Unit
            }
            3 -> return AlertButton(hostActivity.getString(2131951866), AlertOptionStyle.ONE)
            4 -> return AlertButton(hostActivity.getString(2131952948), AlertOptionStyle.TWO)
            else -> {
                hostActivity.startActivityForResult(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", TextUtils2.buildUri("package:", hostActivity.packageName)), 8)
                return Unit
            }
        }
    }
}
