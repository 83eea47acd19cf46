/*
 * Turns SMS Retriever broadcasts into state updates for the listener, plus analytics events.
 * Intents with any other action are ignored. The Status code then chooses a branch: success pulls
 * a code from the message text, and timeout, error and developer error each send a fixed state. A
 * missing status, or any other code, sends no update and no event.
 */
package sms.retriever

import app.analytics.AnalyticsEvent
import app.callback.ErrorLogger
import app.dispatch3.ActorContextElement
import app.error.ActorType
import app.error.CodedException
import app.error.DefaultState
import app.error.EmptyState
import app.error.NamedState
import app.error.RetrieverStatus
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode
import app.flow.dispatch2.SmsVerificationManager
import app.common.ext.logger
import app.state.updateState
import app.tracking.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Broadcast receiver registered by [SmsRetrieverClient] to get the SMS retriever results.
 */
internal class SmsRetrieverReceiver(
    private val listener: ActorContextElement?,
    private val session: ActorType?
) : BroadcastReceiver() {
    private val logger: ErrorLogger = logger()
    // tracker for retriever analytics events, may be absent
    private val analyticsTracker: AnalyticsTracker? by lazy { AnalyticsTracker.getInstance() }

    override fun onReceive(context: Context?, intent: Intent?) {
        logger.debug("Received intent")
        if (intent != null && intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            // The safe cast gives null when the extra is absent or not a Status, and then no
            // branch below matches.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            val statusCode = status?.statusCode
            when (statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    // This runs before message is checked, so extractSmsCode is called with null
                    // when the message extra is absent.
                    val code = SmsVerificationManager.extractSmsCode(message)
                    logger.debug("Got new message")

                    // A missing message is tracked as WRONG_VERSION and a message with no code as
                    // CODE_NOT_FOUND, and both leave the state ACTIVE. Only a found code is
                    // wrapped in CodedException and tracked as SUCCESS.
                    val result = when {
                        message == null -> DefaultState.ACTIVE.also {
                            analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.FAIL, session, SmsRetrieverErrorCode.WRONG_VERSION))
                        }
                        code == null -> DefaultState.ACTIVE.also {
                            analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.FAIL, session, SmsRetrieverErrorCode.CODE_NOT_FOUND))
                        }
                        else -> {
                            analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.SUCCESS, session, null as SmsRetrieverErrorCode?))
                            CodedException(code)
                        }
                    }
                    logger.debug("Receiver's result: $result")
                    // The listener may be null, and updateState is called on the nullable value as
                    // it stands.
                    listener.updateState(result)
                }
                // Waiting for SMS timed out
                CommonStatusCodes.TIMEOUT -> {
                    logger.debug("Sms Retriever Timeout")
                    analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.FAIL, session, SmsRetrieverErrorCode.TIMEOUT))
                    // A timeout clears the state with EmptyState rather than setting an error
                    // message.
                    listener.updateState(EmptyState.INSTANCE)
                }
                CommonStatusCodes.ERROR -> {
                    logger.debug("Sms Retriever Error")
                    analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.FAIL, session, SmsRetrieverErrorCode.ERROR))
                    listener.updateState(NamedState("The operation failed with no more detailed information. Maybe the AppCode collides with other installed apps"))
                }
                // This branch shares the debug text and the ERROR analytics code with the branch
                // above; only the NamedState message differs.
                CommonStatusCodes.DEVELOPER_ERROR -> {
                    logger.debug("Sms Retriever Error")
                    analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.FAIL, session, SmsRetrieverErrorCode.ERROR))
                    listener.updateState(NamedState("NOT RECOVERABLE ERROR. Determine more actionable information"))
                }
            }
        }
    }
}
