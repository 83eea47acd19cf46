package d20

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import kz.garroro.mobile.R

/**
 * The contacts permission alert's actions: kind 4 the cancel button, kind 5 the settings button,
 * any other kind opens this app's details settings under request code 8 (which onActivityResult
 * reads to check the permission again).
 */
class AlertAction(
    val activity: Activity,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        4 -> AlertButton(activity.getString(R.string.cancel), AlertOptionStyle.ONE)
        5 -> AlertButton(activity.getString(R.string.settings), AlertOptionStyle.TWO)
        else -> activity.startActivityForResult(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}")),
            8
        )
    }
}
