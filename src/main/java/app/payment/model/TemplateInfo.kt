package app.payment.model

import app.backdrop.BackDropData
import app.json.JSObject
import java.util.Date

/**
 * A payment template ("template" of a payment response), as [ComponentParser] kind 22 reads it:
 * its header and pages, the constraints, parameters, actions and groups of the payment, and the
 * notice, share and backdrop shown with it.
 */
data class TemplateInfo(
    val id: String,
    val header: TemplateHeader,
    val pages: List<TemplatePage>,
    val repayPageIndex: Int,
    val alternativePages: List<TemplatePage>,
    val lastUpdate: Date,
    val paymentConstraints: PaymentConstraints,
    val parameters: List<TemplateParameter>,
    val actions: List<ActionInfo>,
    val groups: List<ParameterGroup>,
    val notice: Notice?,
    val share: Action?,
    val backdrop: BackDropData?,
) {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val READER: (JSObject) -> TemplateInfo = ComponentParser(22) as (JSObject) -> TemplateInfo
    }
}
