/*
 * Turns an SMS Retriever broadcast into a single SmsReaderResult for the actor it was built with.
 * onReceive ignores any other action, reads the Status from the extras and branches on its code.
 * On success it parses the message text with SmsParser, while timeout, error and developer error
 * map to fixed results. Each handled branch first logs an analytics event tagged with
 * smsProcessType and then passes the result to onSmsReaderResultImmediate.
 */
package kz.garroro.mobile.util.android.smsreader.retriever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.SmsParser
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.retriever.SmsRetrieverAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.onSmsReaderResultImmediate
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode

/**
 * actor may be null, for example when SmsRetrieverService's weak reference was already cleared; it
 * is passed through unchanged to onSmsReaderResultImmediate.
 */
class SmsRetrieverBroadcastReceiver(
    val actor: Actor? = null,
    val smsProcessType: SmsProcessType?
) : BroadcastReceiver() {
    private val log = Log(this)

    override fun onReceive(context: Context?, intent: Intent?) {
        log.info("Received intent")
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            // A missing or non-Status extra yields null here, and a null or unlisted status code
            // matches no branch, so such broadcasts produce no result and no analytics.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    val code = SmsParser.parseSmsCode(message)
                    log.info("Got new message")
                    // Order matters: a null message is checked before the parsed code, so it is
                    // reported as WRONG_VERSION rather than CODE_NOT_FOUND, though both return
                    // SmsCodeMissing; only a non-null code reaches SmsCodeRetrieved.
                    val result = when {
                        message == null -> {
                            SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsRetrieverErrorCode.WRONG_VERSION))
                            SmsReaderResult.SmsCodeMissing
                        }
                        code == null -> {
                            SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsRetrieverErrorCode.CODE_NOT_FOUND))
                            SmsReaderResult.SmsCodeMissing
                        }
                        else -> {
                            SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.SUCCESS, smsProcessType))
                            SmsReaderResult.SmsCodeRetrieved(code)
                        }
                    }
                    log.info("Receiver's result: ${result.javaClass.simpleName}")
                    onSmsReaderResultImmediate(actor = actor, result = result)
                }

                CommonStatusCodes.TIMEOUT -> {
                    log.info("Sms Retriever Timeout")
                    SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsRetrieverErrorCode.TIMEOUT))
                    onSmsReaderResultImmediate(actor = actor, result = SmsReaderResult.SmsReaderTimeout)
                }

                CommonStatusCodes.ERROR -> {
                    log.info("Sms Retriever Error")
                    SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsRetrieverErrorCode.ERROR))
                    onSmsReaderResultImmediate(actor = actor, result = SmsReaderResult.SmsReaderError("The operation failed with no more detailed information. Maybe the AppCode collides with other installed apps"))
                }

                // Developer error is logged under the same ERROR analytics code as the branch
                // above; only the SmsReaderError message text tells the two apart.
                CommonStatusCodes.DEVELOPER_ERROR -> {
                    log.info("Sms Retriever Error")
                    SmsReaderAnalyticsLogger.log(SmsRetrieverAnalyticsEvent(SmsReaderState.FAIL, smsProcessType, SmsRetrieverErrorCode.ERROR))
                    onSmsReaderResultImmediate(actor = actor, result = SmsReaderResult.SmsReaderError("NOT RECOVERABLE ERROR. Determine more actionable information"))
                }
            }
        }
    }
}
