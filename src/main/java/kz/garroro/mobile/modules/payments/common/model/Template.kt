/*
 * Holds a template made of a header, ordered pages with an alternative page set, parameters,
 * actions, parameter groups, payment constraints and an optional notice, and converts it to and
 * from JSObject. toJSObject writes each property under a key equal to its name, and READER reads
 * the same keys back, so both sides must change together for a template to survive a round trip.
 * READER treats repayPageIndex, alternativePages and groups as optional, and notice as nullable.
 * Nested values are handled by each type's own READER and toJSObject.
 */
package kz.garroro.mobile.modules.payments.common.model

import java.util.Date
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Template(
    val id: String,
    val header: TemplateHeader,
    val pages: List<TemplatePage>,
    val repayPageIndex: Int = 0,
    val alternativePages: List<TemplatePage> = emptyList(),
    val lastUpdate: Date,
    val paymentConstraints: PaymentConstraints,
    val parameters: List<TemplateParameter>,
    val actions: List<TemplateAction>,
    val groups: List<ParameterGroup> = emptyList(),
    val notice: Notice?
) : JSConvertible {
    init {
        if (pages.isEmpty()) {
            TODO("throw specific exception and add other checks")
        }
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putObject("header", header)
        putObjectArray("pages", pages)
        // The index is written even when it is 0, so reading it back gives the same value whether
        // or not the source JSON had the key.
        putInt("repayPageIndex", repayPageIndex)
        putObjectArray("alternativePages", alternativePages)
        putDate("lastUpdate", lastUpdate)
        putObject("paymentConstraints", paymentConstraints)
        putObjectArray("parameters", parameters)
        putObjectArray("actions", actions)
        putObjectArray("groups", groups)
        putObject("notice", notice)
    }

    companion object {
        /**
         * When getIntOpt or getObjectArrayOpt yields null, READER supplies the same 0 or empty
         * list as the constructor defaults. Each nested list is built by handing the element
         * type's READER to the array getter.
         */
        val READER: (JSObject) -> Template = { json ->
            Template(
                id = json.getString("id"),
                header = json.getObject("header", TemplateHeader.READER),
                pages = json.getObjectArray("pages", TemplatePage.READER),
                repayPageIndex = json.getIntOpt("repayPageIndex") ?: 0,
                alternativePages = json.getObjectArrayOpt("alternativePages", TemplatePage.READER) ?: emptyList(),
                lastUpdate = json.getDate("lastUpdate"),
                paymentConstraints = json.getObject("paymentConstraints", PaymentConstraints.READER),
                parameters = json.getObjectArray("parameters", TemplateParameter.READER),
                actions = json.getObjectArray("actions", TemplateAction.READER),
                groups = json.getObjectArrayOpt("groups", ParameterGroup.READER) ?: emptyList(),
                notice = json.getObjectOpt("notice", Notice.READER)
            )
        }
    }
}
