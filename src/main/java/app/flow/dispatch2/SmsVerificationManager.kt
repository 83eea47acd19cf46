package app.flow.dispatch2

import app.dispatch3.ActorContextElement
import app.error.ActorType
import app.error.StateCallback
import app.placeholder.SmsConsentController
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.util.android.smsreader.SmsParser
import sms.retriever.SmsRetrieverClient

/**
 * Picks the SMS reader of the newer SMS screens: the user consent client or the retriever client,
 * as the remote setting for the screen's source selects. The newer counterpart of SmsReaderWrapper.
 */
class SmsVerificationManager {

    /**
     * Returns null when the setting selects neither API (or is missing), so callers must handle a
     * null handler. The handler is not started here.
     */
    fun createVerificationHandler(
        actor: ActorContextElement,
        source: ActorType?,
        smsTransferApiEnabled: RemoteConfig.SmsVerification?,
    ): StateCallback? {
        Log(this).info("SmsVerification type = $smsTransferApiEnabled")
        return when (smsTransferApiEnabled) {
            RemoteConfig.SmsVerification.USER_CONSENT_API -> SmsConsentController(actor, source)
            RemoteConfig.SmsVerification.RETRIEVER_API -> SmsRetrieverClient(actor, source)
            else -> null
        }
    }

    companion object {
        /**
         * The code in an SMS text, by the remote parse pattern or the built-in one; null for a
         * null text or no match.
         */
        @JvmStatic
        fun extractSmsCode(smsMessage: String?): String? = SmsParser.parseSmsCode(smsMessage)
    }
}
