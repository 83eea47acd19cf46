/*
 * Describes one page of a payment template and converts it to and from JSON; unlike the header it
 * has no Parcel support. READER fills defaults for absent values, while submit stays a var so it
 * can be replaced after the page is built.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class TemplatePage(
    val label: LocalizedString?,
    val headerState: HeaderState = HeaderState.VISIBLE,
    val dynamicElements: Boolean,
    val blocks: List<Block> = emptyList(),
    var submit: Submit?,
    val paymentStep: String?,
) : JSConvertible {

    /**
     * headerState is always written, so a page read without that key is written back with the
     * serverValue of VISIBLE rather than with no key.
     */
    override fun toJSObject(): JSObject = JSObject()
        .putObject("label", label)
        .putString("headerState", headerState.serverValue)
        .putBoolean("dynamicElements", dynamicElements)
        .putObjectArray("blocks", blocks)
        .putObject("submit", submit)
        .putString("paymentStep", paymentStep)

    companion object {
        // Defaults are applied when values are missing: if fromStringValue returns null for
        // headerState the page becomes VISIBLE, a missing dynamicElements becomes false, and a
        // missing blocks array becomes an empty list.
        val READER: JSObject.() -> TemplatePage = {
            TemplatePage(
                label = getObjectOpt("label", LocalizedString.READER),
                headerState = HeaderState.fromStringValue(getStringOpt("headerState"))
                    ?: HeaderState.VISIBLE,
                dynamicElements = getBooleanOpt("dynamicElements") ?: false,
                blocks = getObjectArrayOpt("blocks", Block.READER) ?: emptyList(),
                submit = getObjectOpt("submit", Submit.READER),
                paymentStep = getStringOpt("paymentStep"),
            )
        }
    }
}
