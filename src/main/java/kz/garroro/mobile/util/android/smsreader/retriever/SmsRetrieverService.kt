/*
 * Starts and stops listening for verification SMS through the SMS Retriever API. startRead
 * replaces any registered SmsRetrieverBroadcastReceiver with a new one on the application context,
 * then asks the client to begin retrieval; endRead unregisters it. The receiver field is the only
 * mutable state, and it holds at most one registration at a time.
 */
package kz.garroro.mobile.util.android.smsreader.retriever

import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.retriever.SmsRetrieverAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class SmsRetrieverService(
    actor: Actor,
    private val smsProcessType: SmsProcessType?
) : SmsReaderService {
    private val log = Log(this)
    /**
     * Held weakly so the service does not keep the actor alive; each startRead reads it again, so
     * a cleared reference hands the receiver a null actor.
     */
    private val actorRef = WeakReference(actor)
    /**
     * Resolved once at construction; if the actor had no context then, this stays null and
     * startSmsRetriever does nothing, though the receiver is still registered.
     */
    private val smsClient: SmsRetrieverClient? = actor.context?.let { SmsRetriever.getClient(it) }
    private var receiver: SmsRetrieverBroadcastReceiver? = null
    private val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    override fun startRead() {
        // Unregister previous receiver
        endRead()
        // Register new receiver
        receiver = SmsRetrieverBroadcastReceiver(actor = actorRef.get(), smsProcessType = smsProcessType)
        // SEND_PERMISSION limits delivery to broadcasters that hold that permission.
        App.context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
        // Start listen to sms
        startSmsRetriever()
    }

    override fun endRead() {
        // Clearing the field afterwards makes repeated endRead calls harmless, since unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        receiver?.let { App.context.unregisterReceiver(it) }
        receiver = null
    }

    private fun startSmsRetriever() {
        log.info("Trying to start sms retriever client")
        val start = System.currentTimeMillis()
        smsClient?.startSmsRetriever()?.addOnCompleteListener {
            val time = System.currentTimeMillis() - start
            // A start taking 2000 ms or more is logged as an error and skips the START event; the
            // success check below runs either way, so a slow failed start logs only FAIL.
            if (time >= TimeUnit.SECONDS.toMillis(2)) {
                log.error(Exception("SmsRetriever started slow, time={$time}ms"))
            } else {
                log.info("Sms Retriever Api client started with time={$time}ms")
                SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.START, smsProcessType))
            }
            if (!it.isSuccessful) {
                log.error(Exception("Failed to start sms retriever", it.exception))
                SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsRetrieverErrorCode.CLIENT_START_FAILED))
            }
        }
    }
}
