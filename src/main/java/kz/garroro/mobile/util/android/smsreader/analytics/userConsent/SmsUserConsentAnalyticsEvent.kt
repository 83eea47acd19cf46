/*
 * Builds one module-internal SMS User Consent analytics event, turning the constructor's step,
 * process type and consent error code into string parameters.
 */
package kz.garroro.mobile.util.android.smsreader.analytics.userConsent

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

internal class SmsUserConsentAnalyticsEvent(
    step: SmsReaderState,
    smsProcessType: SmsProcessType?,
    errorCode: SmsConsentErrorCode? = null
) : AnalyticsEvent {

    override val name = "smsUserConsent"
    /**
     * errorCode is recorded by its enum constant name, so renaming a constant changes the reported
     * value.
     */
    override val parameters: Map<String, String?> = mapOf(
        "step" to step.alias,
        "process" to smsProcessType?.alias,
        "errorCode" to errorCode?.name
    )
}
