/*
 * Turns the result of the SMS user-consent screen into an SmsProcessResult for the actor, and
 * reports every outcome to analytics. onComplete reads the message from the result intent and
 * extracts a code: a missing message or missing code yields DefaultState.ACTIVE, a found code
 * yields a CodedException carrying it, and a non-OK result or null intent yields
 * DefaultState.IDLE. The actor and process type are mutable so onRestoreInstanceState can reattach
 * them after recreation, using the type name that onSaveInstanceState stored under a fixed key.
 */
package kz.garroro.core_base.utils.sms_reader.userConsent

import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import com.google.android.gms.auth.api.phone.SmsRetriever
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode
import app.dispatch3.ActorContextElement
import logging.Loggers
import messaging.sendSmsProcessResult
import result.SmsProcessResult
import app.error.ActorType
import app.error.CodedException
import app.error.DefaultState
import app.error.RetrieverStatus
import tracking.SmsRetrieverAnalytics
import app.flow.dispatch2.SmsVerificationManager

class SmsConsentResultCallback(
    private var actor: ActorContextElement? = null,
    private var smsProcessType: ActorType? = null,
) : ActivityResultCallback() {

    override fun onComplete(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val message: String? = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Extraction runs even when message is null, but the when below tests message first,
            // so a null message is always reported as WRONG_VERSION whatever code holds.
            val code = SmsVerificationManager.extractSmsCode(smsMessage = message)

            // The message carries the one-time code, so its text is not logged
            Loggers.of(this).debug("Got new message")

            // Branch order matters: the no-code case is reached only when a message exists.
            val processResult: SmsProcessResult = when {
                message == null -> {
                    SmsRetrieverAnalytics.tracker.send(
                        AnalyticsEvent(RetrieverStatus.FAIL, smsProcessType, SmsConsentErrorCode.WRONG_VERSION)
                    )
                    DefaultState.ACTIVE
                }
                code == null -> {
                    SmsRetrieverAnalytics.tracker.send(
                        AnalyticsEvent(RetrieverStatus.FAIL, smsProcessType, SmsConsentErrorCode.CODE_NOT_FOUND)
                    )
                    DefaultState.ACTIVE
                }
                else -> {
                    SmsRetrieverAnalytics.tracker.send(
                        AnalyticsEvent(RetrieverStatus.SUCCESS, smsProcessType, null as SmsConsentErrorCode?)
                    )
                    CodedException(code = code)
                }
            }

            Loggers.of(this).debug("Receiver's result: $processResult")
            actor.sendSmsProcessResult(result = processResult)
        } else {
            // Covers both a non-OK result code and an OK result with null data; both are reported
            // as PERMISSION_DENIED.
            SmsRetrieverAnalytics.tracker.send(
                AnalyticsEvent(RetrieverStatus.FAIL, smsProcessType, SmsConsentErrorCode.PERMISSION_DENIED)
            )
            actor.sendSmsProcessResult(result = DefaultState.IDLE)
        }
    }

    override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        this.actor = actor

        smsProcessType = bundle
            .getCharSequence(SMS_PROCESS_TYPE)
            ?.let {
                // valueOf throws IllegalArgumentException for a name that is not an ActorType
                // constant; names written by onSaveInstanceState always match.
                ActorType.valueOf(it.toString())
            }
    }

    override fun onSaveInstanceState(state: Bundle) {
        // A null type is written explicitly as null, so restore reads null back and leaves
        // smsProcessType null.
        smsProcessType
            ?.also { actor ->
                state.putCharSequence(SMS_PROCESS_TYPE, actor.name)
            }
            ?: state.putCharSequence(SMS_PROCESS_TYPE, null)
    }

    companion object {

        private const val SMS_PROCESS_TYPE = "kz.garroro.mobile.SmsConsentResultCallback#SmsProcessType"
    }
}
