/*
 * Routes a deep link into the payment mini-apps. navigate first fills in the analytics sources
 * from the link. It then either sends the user through sign-in, with a callback that returns to
 * this route, or builds a payment URL from the current region and passes it on with a
 * FlowResultCallback of kind 0. That callback later reads isStandalone and trackAnalytics back
 * from this object to pick the next route, and failures go through handleFailure from MiniAppBase.
 * The five constructor values are also what writeToParcel stores.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.flow.async.BaseActivity
import app.keys2.ParcelHelpers
import app.model4.EnablableItem
import app.navigation3.MiniAppRouter
import app.oauth.error.TypedParcelCreator
import app.sheets2.AppUtils
import app.user.session.UserSession
import com.bumptech.glide.e_2
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.common.nav.PaymentAuthResultCallback
import payment2.PaymentRegionStore
import payments.PaymentsSdk

class DeepLinkMiniApp(
    private val launchUrl: DeepLink2,
    private val miniAppName: String,
    private val targetName: String,
    val trackAnalytics: Boolean,
    val isStandalone: Boolean,
) : MiniAppBase(miniAppName, targetName) {
    override fun getMiniAppName(): String = miniAppName

    override fun navigate(
        activity: Activity,
        flag: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) {
        val activity2 = activity as? BaseActivity ?: return
        var data = analyticData
        // Sources are rewritten only when innerSource is null or blank. For example, innerSource
        // null, startedFrom "home" and a link carrying started_from=push give innerSource "home"
        // and startedFrom "push". Without that query parameter, startedFrom stays "home".
        if (data.innerSource.isNullOrBlank()) {
            data = data.copy(innerSource = data.startedFrom)
            val startedFrom = launchUrl.getQueryParameter("started_from")
            if (startedFrom != null) {
                data = data.copy(startedFrom = startedFrom)
            }
        }
        val userController = PaymentsSdk.getComponent().userController as UserSession
        if (!userController.hasActiveSession()) {
            // Not signed in: authorize first and resume through the callback
            (PaymentsSdk.getComponent().entranceLauncher as MiniAppRouter).dispatchAction(
                activity2,
                PaymentAuthResultCallback(
                    actor = activity2.actor,
                    target = this,
                    clearTask = flag,
                    callerMode = callback,
                    startedFrom = data,
                ),
                data,
            )
        } else {
            // An AsyncException thrown while building or launching goes to handleFailure together
            // with the exception, so it is logged before the error reaches the current payment
            // flow or an alert dialog.
            try {
                ParcelHelpers.wrapClassOf(this).debug("network deep link: callPayLaunch: $launchUrl")
                val region = (PaymentsSdk.component.paymentRegionStore as PaymentRegionStore).item
                val subheadText = activity2.getString(R.string.title_payment_process)
                val extra = activity2.getString(R.string.page_name_payment_main_v2)
                val url = AppUtils.buildPaymentUrl(region.baseUrl, launchUrl)
                e_2.o(
                    url,
                    activity2.actor,
                    FlowResultCallback(
                        flag = flag,
                        kind = 0,
                        flow = this,
                        host = activity2,
                        state = callback,
                        data = data,
                        subheadText = subheadText,
                        extra = extra,
                    ),
                )
            } catch (ex: AsyncException) {
                handleFailure(activity2, ex.error, ex)
            }
        }
    }

    /**
     * Returns the callback as given, unlike PaymentProcessMiniApp, which wraps it in OuterMode.
     */
    override fun prepareCallback(payCallback: EnablableItem?): EnablableItem? = payCallback

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launchUrl, flags)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
        // Booleans are written as 1 or 0, and a reader must take the five values back in this same
        // order.
        dest.writeInt(if (trackAnalytics) 1 else 0)
        dest.writeInt(if (isStandalone) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkMiniApp> = TypedParcelCreator(28) as Parcelable.Creator<DeepLinkMiniApp>
    }
}
