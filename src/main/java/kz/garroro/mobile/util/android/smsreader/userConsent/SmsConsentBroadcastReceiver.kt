/*
 * Handles the SMS User Consent form of the retrieval broadcast. On success it does not read the
 * message; it launches the consent intent from the extras through the actor's dialog or fragment
 * with request code 2, and the given ActivityResultCallback later receives the user's answer.
 * Timeout, error and developer error instead log an analytics event and deliver a fixed result at
 * once, while other or missing status codes are ignored.
 */
package kz.garroro.mobile.util.android.smsreader.userConsent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.userConsent.SmsUserConsentAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.onSmsReaderResultImmediate
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

class SmsConsentBroadcastReceiver(
    val actor: Actor? = null,
    val callback: ActivityResultCallback,
    private val smsProcessType: SmsProcessType?
) : BroadcastReceiver() {
    /**
     * Request code handed to startActivityForResult; the result goes to callback, which decides
     * the outcome.
     */
    private val SMS_CONSENT_REQUEST: Int = 2

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            when (smsRetrieverStatus?.statusCode) {
                // No analytics or result is produced here on success; that happens only once the
                // consent screen returns.
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    if (consentIntent != null) {
                        startActivityForResult(actor, consentIntent, callback)
                    } else {
                        // Without a consent intent nothing further reaches the actor, only this
                        // error log.
                        Log(this).error(Throwable("Couldn't start intent, the extra consent intent is null"))
                    }
                }

                CommonStatusCodes.TIMEOUT -> {
                    SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsConsentErrorCode.TIMEOUT))
                    onSmsReaderResultImmediate(actor = actor, result = SmsReaderResult.SmsReaderTimeout)
                }

                CommonStatusCodes.ERROR -> {
                    SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsConsentErrorCode.ERROR))
                    onSmsReaderResultImmediate(actor = actor, result = SmsReaderResult.SmsReaderError("The operation failed with no more detailed information. Maybe the AppCode collides with other installed apps"))
                }

                // Logged with the same ERROR code as the branch above.
                CommonStatusCodes.DEVELOPER_ERROR -> {
                    SmsReaderAnalyticsLogger.log(SmsUserConsentAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsConsentErrorCode.ERROR))
                    onSmsReaderResultImmediate(actor = actor, result = SmsReaderResult.SmsReaderError("NOT RECOVERABLE ERROR. Determine more actionable information"))
                }
            }
        }
    }

    /**
     * Tries the actor as a dialog first and as a fragment only when it is not one, so an actor
     * that is both launches from its dialog; a null actor, or one that is neither, only logs an
     * error and the callback is not invoked through this path.
     */
    private fun startActivityForResult(
        actor: Actor?,
        intent: Intent,
        callback: ActivityResultCallback
    ) {
        if (actor?.asDialog() != null) {
            actor.asDialog()?.startActivityForResult(intent, SMS_CONSENT_REQUEST, callback)
        } else if (actor?.asFragment() != null) {
            actor.asFragment()?.let { fragment -> fragment.startActivityForResult(intent, SMS_CONSENT_REQUEST, callback) }
        } else {
            Log(this).error(Throwable("SmsConsentBroadcastReceiver: Failed to start activity for result"))
        }
    }
}
