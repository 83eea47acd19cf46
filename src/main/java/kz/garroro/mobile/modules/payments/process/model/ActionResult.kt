/*
 * Lists the outcomes a payment step can produce as a sealed hierarchy, so a `when` over it must
 * handle each case. The singleton objects carry no data, while the data classes carry a target
 * page, a notice, an error, a response or a URL.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.process.controller.PageIndex

sealed class ActionResult {
    object Stay : ActionResult()
    object Return : ActionResult()
    data class Next(val pageIndex: PageIndex) : ActionResult()
    object Sms : ActionResult()
    data class Notice(
        val notice: kz.garroro.mobile.modules.payments.common.model.Notice?,
        val pageIndex: PageIndex
    ) : ActionResult()

    /**
     * The request parameter map may be null, so callers must handle a null map as well as an empty
     * one.
     */
    data class Ecomm(
        val emitentUrl: String,
        val emitentRequestParameters: Map<String, String>?
    ) : ActionResult()

    data class ValidationError(val error: kz.garroro.mobile.modules.payments.common.model.ValidationError) :
        ActionResult()

    data class Success(val response: PaymentActionResponse) : ActionResult()
    data class IinRequired(val actionId: String?) : ActionResult()
    object ExternalCardRequired : ActionResult()
    data class AlternativeAction(val targetUrl: String) : ActionResult()
}
