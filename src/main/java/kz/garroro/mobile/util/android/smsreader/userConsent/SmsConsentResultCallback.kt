/*
 * Turns the consent screen's activity result into an SmsReaderResult and delivers it to the actor
 * through onSmsReaderResult. It survives state restoration: onSaveInstanceState stores
 * smsProcessType by enum name, and onRestoreInstanceState reads it back and takes the new actor,
 * which is why both fields are mutable.
 */
package kz.garroro.mobile.util.android.smsreader.userConsent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.SmsParser
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.userConsent.SmsUserConsentAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.onSmsReaderResult
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

class SmsConsentResultCallback(
    private var actor: Actor? = null,
    private var smsProcessType: SmsProcessType? = null
) : ActivityResultCallback() {

    companion object {
        /**
         * Bundle key; it must stay the same between save and restore for the process type to come
         * back.
         */
        private const val SMS_PROCESS_TYPE = "kz.garroro.mobile.SmsConsentResultCallback#SmsProcessType"
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putCharSequence(SMS_PROCESS_TYPE, smsProcessType?.name)
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        // A missing key yields null; a stored name that no longer matches an SmsProcessType
        // constant makes valueOf throw IllegalArgumentException.
        smsProcessType = bundle.getCharSequence(SMS_PROCESS_TYPE)?.let { value ->
            SmsProcessType.valueOf(value.toString())
        }
    }

    override fun onComplete(resultCode: Int, data: Intent?) {
        // Any other outcome, such as RESULT_CANCELED when the user declines or RESULT_OK with null
        // data, falls to the else branch and is reported as PermissionDenied.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            val code = SmsParser.parseSmsCode(message)
            Log(this).info("Got new message")

            // Same order as the retriever receiver: a null message logs WRONG_VERSION, a message
            // without a parseable code logs CODE_NOT_FOUND, and both yield SmsCodeMissing.
            val result = when {
                message == null -> {
                    SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsConsentErrorCode.WRONG_VERSION))
                    SmsReaderResult.SmsCodeMissing
                }
                code == null -> {
                    SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsConsentErrorCode.CODE_NOT_FOUND))
                    SmsReaderResult.SmsCodeMissing
                }
                else -> {
                    SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.SUCCESS, smsProcessType))
                    SmsReaderResult.SmsCodeRetrieved(code)
                }
            }
            Log(this).info("Receiver's result: ${result.javaClass.simpleName}")
            onSmsReaderResult(actor = actor, result = result)
        } else {
            SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsConsentErrorCode.PERMISSION_DENIED))
            onSmsReaderResult(actor = actor, result = SmsReaderResult.PermissionDenied)
        }
    }
}
