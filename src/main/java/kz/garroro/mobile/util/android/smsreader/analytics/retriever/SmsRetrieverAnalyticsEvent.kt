/*
 * Builds one SMS Retriever analytics event, turning the constructor's step, process type and error
 * code into string parameters.
 */
package kz.garroro.mobile.util.android.smsreader.analytics.retriever

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode

class SmsRetrieverAnalyticsEvent(
    step: SmsReaderState,
    smsProcessType: SmsProcessType?,
    errorCode: SmsRetrieverErrorCode? = null
) : AnalyticsEvent {

    override val name = "smsRetriever"
    /**
     * All three keys are always present; process and errorCode hold null when those arguments are
     * null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "step" to step.alias,
        "process" to smsProcessType?.alias,
        "errorCode" to errorCode?.name
    )
}
