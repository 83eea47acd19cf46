/*
 * Resolves a payment deep link that no other payments route matched by asking the server what the
 * link points to. An unauthorized user is first sent to the entrance screen with a
 * PaymentAuthResultCallback; after login, onAuthSuccess reruns onLaunch, which now finds the user
 * authorized and sends the request. The response opens a single or combined service payment, or a
 * category list, and failures are logged and shown as an alert. The link and source string are
 * parcelled by writeToParcel and rebuilt by CREATOR, which reads them in the same order.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitCompleted
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.action.PayLaunchAction
import kz.garroro.mobile.modules.payments.main.model.PayDetails
import kz.garroro.mobile.modules.payments.main.model.PayLaunchResponse
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class PayLaunchTarget(
    private val launchUrl: UrlWrap,
    private val startedFrom: String?
) : PaymentsTarget() {

    override val offerAuth: Boolean
        get() = false

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Does nothing when the caller is not backed by an activity.
        caller.asActivity()?.let {
            if (!userUnit.userController.authorized) {
                // The callback carries this target and both flags so that after login
                // PaymentsTarget's default onAuthSuccess can call onLaunch again with the same
                // arguments.
                EntranceActivity.startForResult(
                    context = it,
                    callback = PaymentAuthResultCallback(
                        actor = caller,
                        target = this,
                        clearTask = clearFlows,
                        firstLaunch = isFirstLaunch
                    ),
                    analyticsData = AnalyticsData(startedFrom = name)
                )
            } else {
                callPayLaunch(caller, clearFlows, isFirstLaunch)
            }
        }
    }

    private fun callPayLaunch(caller: Actor, clearTask: Boolean, isFirstLaunch: Boolean) {
        try {
            Log(this).info("network deep link: callPayLaunch: $launchUrl")
            // The selected region id goes with the request, falling back to an empty id when no
            // region is selected; the result reaches the lambda through awaitCompleted, which is
            // tied to the caller.
            PayLaunchAction.call(launchUrl, paymentsUnit.paymentRegionController.getSelectedRegionId().orEmpty()).awaitCompleted(caller) {
                // Item responses start a payment flow; Category responses open a list of services,
                // launched with clearTask but without the first-launch flag.
                when (it) {
                    is AsyncResult.Success -> when (val response = it.data) {
                        is PayLaunchResponse.Item -> startPaymentProcess(
                            caller,
                            response.payDetails,
                            clearTask,
                            isFirstLaunch
                        )
                        is PayLaunchResponse.Category -> CategoryTarget(
                            headerTitle = response.headerTitle,
                            items = response.services,
                            startedFrom = startedFrom
                        ).launch(caller, clearTask)
                    }
                    is AsyncResult.Failure -> {
                        // The error is wrapped in AsyncException only for the log; the alert is
                        // built from the raw error.
                        Log(this).error(AsyncException(it.error))
                        AlertPopup(it.error).showAlert(caller)
                    }
                }
            }
        } catch (e: AsyncException) {
            // An AsyncException thrown outside the result lambda gets the same log-and-alert
            // handling as a Failure result.
            Log(this).error(e)
            AlertPopup(e.error).showAlert(caller)
        }
    }

    private fun startPaymentProcess(
        caller: Actor, payDetails: PayDetails,
        clearTask: Boolean,
        isFirstLaunch: Boolean
    ) {
        // Single details become one ProcessData; Combined details become two, passed as first and
        // second to one target under a shared header title.
        when (payDetails) {
            is PayDetails.Single ->
                SingleServiceTarget(
                    processData = ProcessData(payDetails.paymentData),
                    startedFrom = startedFrom
                ).launch(caller, clearTask, isFirstLaunch)
            is PayDetails.Combined ->
                CombinedServiceTarget(
                    headerTitle = payDetails.headerTitle,
                    firstProcessData = ProcessData(payDetails.firstPaymentData),
                    secondProcessData = ProcessData(payDetails.secondProcessData),
                    startedFrom = startedFrom
                ).launch(caller, clearTask, isFirstLaunch)
        }
    }

    /**
     * The order here must match createFromParcel: the UrlWrap first, then the nullable source
     * string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launchUrl, flags)
        dest.writeString(startedFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayLaunchTarget> = object : Parcelable.Creator<PayLaunchTarget> {
            override fun newArray(size: Int): Array<PayLaunchTarget?> = arrayOfNulls(size)

            // A null UrlWrap makes restoration throw, because the target has no link to resolve
            // without it.
            override fun createFromParcel(source: Parcel): PayLaunchTarget = source.run {
                PayLaunchTarget(
                    launchUrl = readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
                        ?: throw Exception("Expected ${UrlWrap::class.java.simpleName}, got null"),
                    startedFrom = readString()
                )
            }
        }
    }
}
