/*
 * Describes the smsEntered analytics event: the input method, the optional process and the reader
 * become a parameter map that is built once, at construction.
 */
package kz.garroro.mobile.modules.common.smsdialog.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType

class SmsInputAnalyticsEvent(
    smsInputType: SmsInputType,
    smsProcessType: SmsProcessType?,
    smsReaderType: String
) : AnalyticsEvent {

    private object ParamsKeys {

        const val METHOD = "method"
        const val PROCESS = "process"
        const val READER = "reader"

    }

    override val name: String = "smsEntered"

    /**
     * AUTO is sent as autocomplete rather than its serverValue auto, and the process value is null
     * when no process type was given.
     */
    override val parameters: Map<String, String?> = mapOf(
        ParamsKeys.METHOD to if (smsInputType == SmsInputType.MANUAL) "manual" else "autocomplete",
        ParamsKeys.PROCESS to smsProcessType?.alias,
        ParamsKeys.READER to smsReaderType
    )
}
