/*
 * Handles the SMS Retriever broadcast for user-consent reading. On success it launches the consent
 * intent for a result through whichever launcher the host offers. On the handled failure codes it
 * sends an analytics failure event and then pushes a state to the host. The callback receives the
 * consent result, while consentFlow only tags the analytics events.
 */
package sms.consent

import app.analytics.AnalyticsEvent
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.error.EmptyState
import app.error.ActorType as FlowType
import app.error.NamedState
import app.error.RetrieverStatus
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode as ConsentErrorCode
import app.state.updateState
import tracking.SmsRetrieverAnalytics as DefaultSettings
import logging.wrapClassOf
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import kz.garroro.core_base.utils.sms_reader.userConsent.SmsConsentResultCallback

internal class SmsConsentReceiver(
    val host: ActorContextElement?,
    val callback: SmsConsentResultCallback?,
    val consentFlow: FlowType?
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action returns here without effect.
        if (intent?.action != com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION) {
            return
        }

        val extras = intent.extras
        // A missing or non-Status extra leaves the status null, which matches no branch below, so
        // nothing happens; status codes not listed are dropped the same way.
        val smsRetrieverStatus = extras?.get(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS) as? Status
        when (smsRetrieverStatus?.statusCode) {
            com.google.android.gms.common.api.CommonStatusCodes.SUCCESS -> {
                // Get consent intent
                val consentIntent = extras?.getParcelable<Intent>(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_CONSENT_INTENT)
                // Without both the consent intent and a callback there is nothing to launch or
                // deliver to, so the error is logged and handling stops.
                if (consentIntent == null || callback == null) {
                    wrapClassOf(this)
                        .onError(Throwable("Couldn't start intent, the extra consent intent or activityCallback is null"))
                    return
                }
                // The dialog host is preferred; the fragment is used only when there is no dialog
                when {
                    (host as ActivityTaskScheduler?)?.eventValidator != null -> {
                        (host as ActivityTaskScheduler).eventValidator?.apply {
                            // The callback is attached before the launch so the result, returned
                            // under request code 2, reaches it.
                            activityResultCallback = callback
                            startActivityForResult(consentIntent, 2)
                        }
                    }

                    (host as ActivityTaskScheduler?)?.webEventPoller != null -> {
                        (host as ActivityTaskScheduler).webEventPoller?.startActivityForResult(consentIntent, 2, callback)
                    }

                    else -> {
                        wrapClassOf(this)
                            .onError(Throwable("SmsConsentBroadcastReceiver: Failed to start activity for result"))
                        return
                    }
                }

            }

            // Tracked as a TIMEOUT failure, and the host is reset to the empty state rather than
            // given an error message.
            15 -> {
                DefaultSettings.tracker.send(
                    AnalyticsEvent(
                        actor = consentFlow,
                        step = RetrieverStatus.FAIL,
                        error = ConsentErrorCode.TIMEOUT
                    )
                )
                host.updateState(
                    EmptyState.INSTANCE
                )
            }

            // Codes 13 and 10 are both tracked as ERROR and differ only in the message placed in
            // the host's state.
            13 -> {
                DefaultSettings.tracker.send(
                    AnalyticsEvent(
                        actor = consentFlow,
                        step = RetrieverStatus.FAIL,
                        error = ConsentErrorCode.ERROR
                    )
                )
                host.updateState(
                    NamedState("The operation failed with no more detailed information. Maybe the AppCode collides with other installed apps")
                )
            }

            10 -> {
                DefaultSettings.tracker.send(
                    AnalyticsEvent(
                        actor = consentFlow,
                        step = RetrieverStatus.FAIL,
                        error = ConsentErrorCode.ERROR
                    )
                )
                host.updateState(
                    NamedState("NOT RECOVERABLE ERROR. Determine more actionable information")
                )
            }
        }
    }
}
