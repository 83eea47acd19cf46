/*
 * Listens for one-time SMS codes through the Google Play services SMS User Consent API on behalf
 * of an actor. startRead first tears down any earlier receiver, then registers a new
 * SmsConsentBroadcastReceiver on the application context for SMS_RETRIEVED_ACTION and asks the
 * consent client to start. endRead unregisters the receiver and forgets it, so the two calls can
 * be repeated in any order. Start and failure outcomes of the client are sent to
 * SmsReaderAnalyticsLogger, tagged with the optional process type.
 */
package kz.garroro.mobile.util.android.smsreader.userConsent

import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import java.lang.ref.WeakReference
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.userConsent.SmsUserConsentAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

internal class SmsConsentService(
    actor: Actor,
    private val smsProcessType: SmsProcessType?
) : SmsReaderService {

    private val log = Log(this)
    /**
     * A weak reference does not keep the actor reachable; once it is collected, get() returns
     * null.
     */
    private val actorRef: WeakReference<Actor> = WeakReference(actor)
    /**
     * Null when the actor had no context at construction, in which case startSmsRetriever does
     * nothing.
     */
    private val smsClient: SmsRetrieverClient? = actor.context?.let { SmsRetriever.getClient(it) }
    private val filter: IntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    private var receiver: SmsConsentBroadcastReceiver? = null

    override fun startRead() {
        // Unregistering first means repeated startRead calls leave at most one receiver
        // registered.
        endRead()
        receiver = actorRef.get()?.let {
            SmsConsentBroadcastReceiver(it, SmsConsentResultCallback(it, smsProcessType), smsProcessType)
        }
        // Passing SEND_PERMISSION as the broadcast permission means only senders holding it can
        // deliver to this receiver.
        App.context.registerReceiver(
            receiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
        startSmsRetriever()
    }

    override fun endRead() {
        if (receiver != null) {
            App.context.unregisterReceiver(receiver)
        }
        // Clearing the field makes a second endRead a no-op instead of unregistering the same
        // receiver twice, which Android rejects with an exception.
        receiver = null
    }

    private fun startSmsRetriever() {
        log.info("Trying to start sms user consent client")
        // A null sender number lets messages from any sender be offered; START is logged on
        // completion whether or not the task succeeded, and FAIL is added only on failure.
        smsClient?.startSmsUserConsent(null)?.addOnCompleteListener {
            SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.START, smsProcessType))
            if (!it.isSuccessful) {
                log.error(Exception("Failed to start sms user consent", it.exception))
                SmsReaderAnalyticsLogger.log(
                    SmsUserConsentAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsConsentErrorCode.CLIENT_START_FAILED)
                )
            }
        }
    }
}
