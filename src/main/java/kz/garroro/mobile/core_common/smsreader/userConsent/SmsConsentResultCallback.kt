/*
 * Handles the result of the SMS user-consent screen: it takes the message text from the returned
 * intent, extracts a code with SmsParser, logs one analytics event that classifies the outcome,
 * and sends a result to the actor. onComplete uses whatever actor and process type the constructor
 * or the last onRestoreInstanceState set. onSaveInstanceState stores only the process type, by
 * enum name. The actor is rebound on restore rather than saved.
 */
package kz.garroro.mobile.core_common.smsreader.userConsent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import messaging.sendSmsProcessResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode as SmsConsentError
import kk.logger
import result.SmsProcessResult as ConsentReceiverResult
import kz.garroro.mobile.util.android.smsreader.analytics.userConsent.SmsUserConsentAnalyticsEvent as ConsentEvent
import v30.Actor
import v30.ActorCallback
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.SmsParser
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import app.error.CodedException as ConsentCode
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState as ConsentStatus
import z50.SmsConsentResults

internal class SmsConsentResultCallback(
    private var actor: Actor? = null,
    private var smsProcessType: SmsProcessType? = null
) : ActorCallback() {

    override fun onComplete(resultCode: Int, data: Intent?) {
        // Only RESULT_OK with a non-null intent reads the SMS. Any other result code, or a null
        // intent, is logged and reported as permissionDenied.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            val code = SmsParser.parseSmsCode(message)
            logger.debug("Got new message")

            // Starts as notReceived and only the success branch replaces it, so both failure
            // branches below still send notReceived.
            var result: ConsentReceiverResult = SmsConsentResults.notReceived
            // A missing message text logs WRONG_VERSION. If text is present but SmsParser finds no
            // code, CODE_NOT_FOUND is logged instead.
            if (message == null) {
                SmsReaderAnalyticsLogger.log(ConsentEvent(
                    ConsentStatus.FAIL,
                    smsProcessType,
                    SmsConsentError.WRONG_VERSION
                ))
            } else if (code == null) {
                SmsReaderAnalyticsLogger.log(ConsentEvent(
                    ConsentStatus.FAIL,
                    smsProcessType,
                    SmsConsentError.CODE_NOT_FOUND
                ))
            } else {
                SmsReaderAnalyticsLogger.log(ConsentEvent(
                    ConsentStatus.SUCCESS,
                    smsProcessType,
                    null
                ))
                // The parsed code is wrapped in ConsentCode and becomes the result sent to the
                // actor.
                result = ConsentCode(code)
            }
            logger.debug("Receiver's result: $result")
            actor.sendSmsProcessResult(result)

        } else {
            SmsReaderAnalyticsLogger.log(ConsentEvent(
                ConsentStatus.FAIL,
                smsProcessType,
                SmsConsentError.PERMISSION_DENIED
            ))
            actor.sendSmsProcessResult(SmsConsentResults.permissionDenied)
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        // An absent or null key leaves the type null. A stored name that matches no SmsProcessType
        // constant makes valueOf throw IllegalArgumentException.
        smsProcessType = bundle.getCharSequence(SMS_PROCESS_TYPE)?.let {
            SmsProcessType.valueOf(it.toString())
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Writes the enum name so that valueOf can rebuild it. A null type still writes the key
        // with a null value, which restore maps back to null.
        smsProcessType?.let {
            state.putCharSequence(SMS_PROCESS_TYPE, it.name)
        } ?: state.putCharSequence(SMS_PROCESS_TYPE, null)
    }

    companion object {
        private const val SMS_PROCESS_TYPE = "kz.garroro.mobile.SmsConsentResultCallback#SmsProcessType"
    }
}
