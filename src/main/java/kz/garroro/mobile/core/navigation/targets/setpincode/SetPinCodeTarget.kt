/*
 * Opens a bank PIN-setting flow from a navigation URL and signs the user in first when needed.
 * onLaunch calls startProcess directly for an authorized user; otherwise it opens the entrance
 * screen with an AuthResultCallback, which calls startProcess when sign-in returns RESULT_OK.
 * startProcess runs inside the activity's lockAsync block. It decodes the URL parameters, waits
 * for the CheckPinCodeActions result and starts a BankPinFlow. An AsyncException from any of these
 * steps goes to processError, which picks an alert. The target and the callback both store the URL
 * in a Parcel or Bundle, so it survives recreation.
 */
package kz.garroro.mobile.core.navigation.targets.setpincode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.urlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.pincode.BankPinFlow
import kz.garroro.mobile.modules.common.pincode.actions.CheckPinCodeActions
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * targetUrl may be null, but then startProcess finds no ProductName and shows an error alert
 * instead of starting a flow.
 */
class SetPinCodeTarget(
    val targetUrl: UrlWrap?,
    navigationItemId: Int) : Target(navigationItemId, R.string.set_pin_code_analytics_title) {
    override val name: String
        get() = "setPinCode"

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (userUnit.userController.authorized) {
            startProcess(caller, targetUrl)
        } else {
            // If the caller has no activity, neither sign-in nor the PIN process starts.
            caller.asActivity()?.let {
                EntranceActivity.startForResult(
                    it,
                    AuthResultCallback(caller, targetUrl),
                    AnalyticsData(
                        name,
                        targetUrl?.parameters?.let { it.getUrlParameters(name) },
                        targetUrl?.parameters?.urlEvents
                    )
                )
            }
        }
    }

    /**
     * The write order, URL first and then the item id, must match the read order in
     * CREATOR.createFromParcel, or restored targets get mixed-up fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(targetUrl, flags)
        dest.writeInt(navigationItemId)
    }

    /**
     * The actor is not saved; it comes back only through onRestoreInstanceState, which also
     * reloads the URL from the Bundle. That is why both fields are mutable.
     */
    class AuthResultCallback(private var actor: Actor? = null, private var url: UrlWrap? = null) : ActivityResultCallback() {
        companion object {
            private const val ARGS_SERVICE_URL = "kz.garroro.mobile.SetPincodeRoute.AuthResultCallback#Url"
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARGS_SERVICE_URL, url)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.url = bundle.getParcelable(ARGS_SERVICE_URL)
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // A cancelled sign-in or a missing actor ends the process silently, with no alert.
            if (actor != null && resultCode == Activity.RESULT_OK) {
                startProcess(actor!!, url)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetPinCodeTarget> = object : Parcelable.Creator<SetPinCodeTarget> {
            override fun createFromParcel(parcel: Parcel): SetPinCodeTarget {
                return SetPinCodeTarget(
                    parcel.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader),
                    parcel.readInt())
            }

            override fun newArray(size: Int): Array<SetPinCodeTarget?> {
                return arrayOfNulls(size)
            }
        }

         /**
          * Runs the PIN process for a signed-in caller.
          */
         fun startProcess(caller: Actor, targetUrl: UrlWrap? = null) {
            // The locale is read once, when the call is made, before the async block starts.
            val locale = LocaleManager.locale.value
            caller.asActivity()?.let { activity ->
                activity.lockAsync {
                    try {
                        // startedFrom is optional, so a missing or undecodable value just becomes
                        // null. ProductName is required: if it is missing or fails to decode, an
                        // AsyncException is thrown, and the catch below turns it into an error
                        // alert.
                        val from = targetUrl?.getParameter("startedFrom")?.let { getDecodedStr(it) }
                        val productName = targetUrl?.getParameter("ProductName")?.let { getDecodedStr(it) } ?: throw AsyncException(AsyncError())

                        val result = CheckPinCodeActions.call(
                            paymentsUnit.paymentRegionController.getSelectedRegionId(), productName,
                            meta.mobappVersion, locale)

                        // Suspends until the deferred result is ready, waiting on the actor when it is still pending
                        val pinCodeResponse = suspendCoroutine<CheckPinCodeActions.Response> { cont ->
                            when (val asyncResult = result.result) {
                                is AsyncResult.Success -> cont.resume(asyncResult.data)
                                is AsyncResult.Failure -> cont.resumeWithException(AsyncException(asyncResult.error))
                                else -> result.onComplete(cont.context[Actor.Key]!!) { r ->
                                    when (r) {
                                        is AsyncResult.Success -> cont.resume(r.data)
                                        is AsyncResult.Failure -> cont.resumeWithException(AsyncException(r.error))
                                        else -> Unit
                                    }
                                }
                            }
                        }

                        // A response without simpleId ends the process quietly, with no flow and
                        // no alert.
                        val data = pinCodeResponse.simpleId
                        if (data != null) {
                            // If the caller is not a single activity, flowController is null and
                            // the safe calls below skip creating and starting the flow.
                            val flowController = caller.asSingleActivity()?.flowController
                                val flow = flowController?.createFlow(BankPinFlow::class.java, false)
                                // The timeout arrives in seconds and is converted to milliseconds.
                                // For example, a timeout of 30 becomes 30000. When the response
                                // has no timeout, the delay from the integer resource is used
                                // instead.
                                flow?.init(
                                    data,
                                    TimeUnit.SECONDS.toMillis(pinCodeResponse.timeout?: Res.integer(R.integer.webpage_change_pin_code_delay_seconds).toLong()),
                                    pinCodeResponse.returnLabel, pinCodeResponse.returnUrl,
                                    kz.garroro.mobile.common.AnalyticsData("product" to productName, "startedFrom" to from))
                                flow?.start()
                        }
                    } catch (e: AsyncException) {
                        // Only AsyncException is caught here, so any other exception leaves this
                        // block unhandled.
                        processError(activity, e)
                    }
                }
            }
        }


        /**
         * Decodes a Base64 URL parameter with default flags and reads the bytes as UTF-8; for
         * example, "YWJj" becomes "abc". Malformed Base64 throws IllegalArgumentException, which
         * is a RuntimeException, so the failure is logged and null is returned.
         */
        private fun getDecodedStr(str: String): String?{
            return try {
                val data: ByteArray = Base64.decode(str, Base64.DEFAULT)
                String(data, charset("UTF-8"))
            } catch (e: RuntimeException){
                Log(str).error(Exception("SetPinCodeTarget: url's $str parameter can't to decode", e))
                null
            }
        }

        private fun processError(activity: BaseActivity, e: AsyncException) {
            Log(activity).error(e)
            // This check comes first, so an error with no title and no description gets the
            // generic message even when its code is one of the codes checked below.
            if (e.error.title.isNullOrEmpty() && e.error.description.isNullOrEmpty()) {
                AlertPopup(R.string.common_error_default)
                    .addButton(activity.getString(R.string.common_cancel))
                    .showAlert(activity)
            } else if (e.error.code == "#NETWORK_UNAVAILABLE") {
                // The same string resource is passed in both title positions of the popup.
                AlertPopup(null, null, R.string.common_internet_unavailable_title, null, R.string.common_internet_unavailable_title)
                    .addButton(activity.getString(R.string.ok_caps))
                    .showAlert(activity.actor)
            } else if (e.error.code == "#SERVER_UNAVAILABLE") {
                AlertPopup(null, null, R.string.common_server_unavailable_title, null, R.string.common_server_unavailable_title)
                    .addButton(activity.getString(R.string.ok_caps))
                    .showAlert(activity.actor)
            } else {
                // Any other error is shown using the error's own title and description.
                AlertPopup(e.error)
                    .addButton(activity.getString(R.string.common_cancel))
                    .showAlert(activity.actor)
            }
        }
    }
}
