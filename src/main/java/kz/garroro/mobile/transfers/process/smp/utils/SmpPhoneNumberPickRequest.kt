/*
 * Hands a contact picked during a transfer to the SMP input screen. The permission dialog title
 * and text are resolved from the given context, and both are null when no context is passed. On
 * completion only a ContactPicked result is used, and its phone number is sent to the fragment's
 * view model.
 */
package kz.garroro.mobile.transfers.process.smp.utils

import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.core_common.view.fields.picknumber.ContactPicked
import tu0.SmpInputFragment
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as ScreenSource
import uu0.PhoneNumberPicked
import v30.Actor

internal class SmpPhoneNumberPickRequest(
    actor: Actor? = null,
    context: Context? = null,
) : AbstractPhoneNumberPickRequest(
    actor = actor,
    permissionRequestTitle = context?.getString(R.string.read_contact_permission_alert_title),
    permissionRequestDesc = context?.getString(R.string.open_settings_for_granted_permission),
	process = ScreenSource.TRANSFERS
) {
    /**
     * Any result that is not a ContactPicked is dropped. So is any actor whose fragment is not an
     * SmpInputFragment.
     */
    override fun onComplete(result: Any?) {
        (actor?.fragment as? SmpInputFragment)?.let { fragment ->
            if (result is ContactPicked) {
                fragment.viewModel.send(PhoneNumberPicked(result.phoneNumber))
            }
        }
    }
}
