/*
 * Acts as one JSON-to-model function whose branch is fixed when it is built: kind 0 builds a
 * Vector, 1 a Widget, 2 an InternationalPhoneClientData, 3 a PhonePatternData, and any other value
 * a TagsResponse. Callers such as Vector.VECTOR_PARSER and Widget.WIDGET_PARSER cast the instance
 * to a typed function. The kind they pass must therefore match the type they cast to, or the
 * result fails with ClassCastException at its first typed use.
 */
package app.category

import app.json.JSObject
import app.facecheck.model.ExchangeRateData
import app.phone.validation.InternationalPhoneClientData
import app.phone.validation.PhonePatternData
import app.chat.mapper.MessageMapper
import app.chat.mapper.JsObjectMapper
import app.banner5.BannerData
import app.tags.TagsResponse
import app.chat.action.TagMessage
import transfers.MileVelData
import currency.Currency

// Parses a JSON object into the model selected by kind.
class ResultMapper(private val kind: Int) : (JSObject) -> Any {
    /**
     * Nested objects go to their own readers, so parsing a Vector reaches Fee.READER, then
     * FeeDetails.READER, and comes back here with kind 1 for each widget.
     */
    override fun invoke(it: JSObject): Any {
        when (kind) {
            0 -> return Vector(
                it.getString("source"),
                it.getString("target"),
                it.getObjectOpt("fee", Fee.READER),
                it.getObjectOpt("error", ErrorData.FACTORY) as ErrorData?
            )
            1 -> {
                // Only TEXT_CAPTION, BUTTON and TOTAL read "ext"; any other type produces a Widget with a
                // null ext even if "ext" is present.
                val type = MoneyKind.byKey(it.getString("type"))
                return Widget(
                    type,
                    if (type == MoneyKind.TEXT_CAPTION) it.getObjectOpt(
                        "ext",
                        FeeExt.FACTORY
                    ) as CalendarItem?
                    else if (type == MoneyKind.BUTTON)
                        it.getObjectOpt("ext", ButtonExt.FACTORY) as CalendarItem?
                    else if (type == MoneyKind.TOTAL)
                        it.getObjectOpt("ext", TotalExt.READER) as CalendarItem?
                    else null
                )
            }
            // A missing showMessageField defaults to false.
            2 -> return InternationalPhoneClientData(
                it.getString("bankName"),
                it.getStringOpt("iconUrl"),
                it.getStringOpt("description"),
                it.getStringOpt("clientName"),
                it.getObject("currency", Currency.factory) as Currency,
                it.getBooleanOpt("showMessageField") ?: false,
                it.getObjectArray("exchangeRates", JsObjectMapper(12) as (JSObject) -> ExchangeRateData)
            )

            // A missing isEnabled defaults to true, unlike the boolean flags in the other
            // branches, which default to false.
            3 -> return PhonePatternData(
                it.getString("name"),
                it.getString("countryCode"),
                it.getString("mask"),
                it.getStringOpt("iconUrl"),
                it.getStringOpt("regex"),
                it.getBooleanOpt("isEnabled") ?: true,
                it.getStringOpt("description"),
                it.getObjectOpt("alert", MileVelData.typeCache),
                it.getObjectOpt("banner", BannerData.keyFactory) as BannerData?
            )

            else -> return TagsResponse(
                it.getObjectArray("suggests", MessageMapper.emptyCodec as (JSObject) -> TagMessage),
                it.getBooleanOpt("shouldAnimate") ?: false
            )
        }
    }
}
