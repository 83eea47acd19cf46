/*
 * Defines two payment navigation targets that open a receipt, both behind sign-in. onLaunch checks
 * authorization: a signed-out user is sent to the entrance screen for a result, with a
 * PaymentAuthResultCallback that holds the caller and this target, while a signed-in user goes
 * straight to the subclass's startProcess. Pdf opens a receipt PDF from a URL and then fetches the
 * payment's analytics data to log it. History starts the main payments flow on its history screen
 * with the receipt URL. Each subclass pairs writeToParcel with a CREATOR that reads the same
 * fields in the same order.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentAnalyticsDataEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.util.android.file.OpenPdfRequest
import kz.garroro.mobile.utils.UrlWrap

sealed class ReceiptTarget : PaymentsTarget() {

    /**
     * onLaunch calls this only once the user is authorized; clearTask receives onLaunch's
     * clearFlows.
     */
    protected abstract fun startProcess(caller: Actor, clearTask: Boolean)

    protected val log = Log(this)

    override val offerAuth: Boolean
        get() = true

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (!userUnit.userController.authorized) {
            // If the caller cannot be shown as an activity, the launch is dropped: no sign-in
            // screen appears and no process starts.
            caller.asActivity()?.let {
                EntranceActivity.startForResult(it, PaymentAuthResultCallback(caller, this), AnalyticsData(name))
            }
        } else {
            startProcess(caller, clearFlows)
        }
    }

    class Pdf(
            private val url: String,
            private val startedFrom: Analytics.StartedFrom? = null
    ) : ReceiptTarget() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            // -1 marks a missing startedFrom, otherwise its ordinal
            dest.writeInt(startedFrom?.ordinal ?: -1)
        }

        /**
         * Requires the caller's context to be a BaseActivity, otherwise the cast throws. The PDF
         * file is named from the URL's hash code, so a hash of 123 gives 123.pdf, and the same URL
         * always gives the same name.
         */
        override fun startProcess(caller: Actor, clearTask: Boolean) {
            (caller.context as BaseActivity)
                    .runPlatformRequest(OpenPdfRequest(caller, url, "${url.hashCode()}.pdf"), null)
            // Without a paymentId query parameter the PDF still opens, but no receipt request is
            // sent and nothing is logged.
            val receiptId = UrlWrap.wrap(url).getParameter("paymentId") ?: return
            server.sendMessage<PaymentReceiptResponse>(PaymentReceiptRequest(receiptId), PaymentReceiptResponse.READER)
                    .onComplete(caller) { response ->
                        if (response is AsyncResult.Success) {
                            // Only a successful response is logged; a failed request produces no
                            // event.
                            PaymentsLogger.log(PaymentAnalyticsDataEvent(response.data.historyItem.analyticsData))
                        }
                    }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Pdf> {
                override fun createFromParcel(source: Parcel): Pdf {
                    val url = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    val ordinal = source.readInt()
                    // The stored ordinal indexes the current StartedFrom order, so reordering that
                    // enum would restore a different value.
                    val startedFrom = if (ordinal == -1) null else Analytics.StartedFrom.values()[ordinal]
                    return Pdf(url, startedFrom)
                }

                override fun newArray(size: Int): Array<Pdf?> = arrayOfNulls(size)
            }
        }
    }

    class History(
            private val receiptUrl: String,
            private val startedFrom: String?
    ) : ReceiptTarget() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(receiptUrl)
            dest.writeString(startedFrom)
        }

        override fun startProcess(caller: Actor, clearTask: Boolean) {
            caller.asSingleActivity()?.flowController?.run {
                createFlow(PaymentMainFlow::class.java, true)
                        ?.apply {
                            // Opens the flow on its history screen and passes this target's
                            // receipt URL and its offerAuth, which is always true here.
                            init("history", receiptUrl = this@History.receiptUrl, offerAuth = this@History.offerAuth, startedFrom = this@History.startedFrom)
                            start()
                        }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<History> {
                override fun createFromParcel(source: Parcel): History {
                    val receiptUrl = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    return History(receiptUrl, source.readString())
                }

                override fun newArray(size: Int): Array<History?> = arrayOfNulls(size)
            }
        }
    }
}
