package app.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import app.contacts2.EmptyResult
import app.contacts2.ParcelableModel
import app.flow.async.BaseActivity
import app.miniapp.PhoneNumberPickHandler

/**
 * The contacts screen's result listener that [PhoneNumberPickHandler.registerResultListener] registers
 * (kind 2, the one kind a caller builds; the R8 merge kept the merged class name). The picked contact
 * (or, with none in the bundle, [EmptyResult]) goes to the activity's request host under the handler's
 * platform key, as the handler's own denial path and its twin
 * contacts.config.jsHandler.AbstractPhoneNumberPickRequest deliver it; the host hands it to the
 * handler's onResult.
 */
class CacheDirProvider(
    @JvmField val kind: Int,
    @JvmField val activity: AppCompatActivity,
    @JvmField val handler: PhoneNumberPickHandler,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val contactResult = result.getParcelable<ParcelableModel>(
            "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult"
        )
        (ContextExtensions.findRequestHost(activity) as BaseActivity?)
            ?.dispatchAction(contactResult ?: EmptyResult, handler.platformKey)
    }
}
