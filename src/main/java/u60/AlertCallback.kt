package u60

import android.app.Activity
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.view.fields.picknumber.AbstractPhoneNumberPickRequest

/**
 * The contacts permission alert's texts: kind 0 the title, any other kind the description; a null
 * text on the request falls back to the string the plain dialog shows.
 */
class AlertCallback(
    val request: AbstractPhoneNumberPickRequest,
    val activity: Activity,
    val kind: Int
) : () -> String {

    override fun invoke(): String = when (kind) {
        0 -> request.permissionRequestTitle ?: activity.getString(R.string.read_contact_permission_alert_title)
        else -> request.permissionRequestDesc ?: activity.getString(R.string.open_settings_for_granted_permission)
    }
}
