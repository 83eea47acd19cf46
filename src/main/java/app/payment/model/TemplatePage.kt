/*
 * Describes one template page. Its getState writes label, headerState's serverValue,
 * dynamicElements, blocks, submit, paymentStep and share into a JSObject, while
 * originalBillPdfLink and paymentTimer are held but not written. The header and billPdfLink
 * properties are getters over headerState and originalBillPdfLink, so each pair always yields the
 * same value.
 */
package app.payment.model

import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.HeaderState

data class TemplatePage(
    val label: LocalizedString?,
    val headerState: HeaderState,
    val originalBillPdfLink: OriginalBillPdfLink?,
    val dynamicElements: Boolean,
    val blocks: List<Any?>,
    val submit: SubmitField?,
    val paymentStep: String?,
    val share: Action?,
    val paymentTimer: TimedAlert?,
) : StateHolder {

    /** [headerState] and [originalBillPdfLink] under the names the newer payment flow reads. */
    val header: HeaderState
        get() = headerState

    val billPdfLink: OriginalBillPdfLink?
        get() = originalBillPdfLink
    override fun getState() = JSObject().apply {
        putModel("label", label)
        putNonBlankString("headerState", headerState.serverValue)
        putBoolean("dynamicElements", dynamicElements)
        putList("blocks", blocks)
        putModel("submit", submit)
        putNonBlankString("paymentStep", paymentStep)
        putModel("share", share)
    }
}
