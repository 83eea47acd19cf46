/*
 * Reduces an AttributePackData to four fields and turns them into a JSObject: the total amount,
 * the selection and the two meter readings, with each reading cut down to its value.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AttributePackShortData(
    val totalAmount: BigDecimal,
    val selected: Boolean,
    val currentReadings: AttributeShortData?,
    val previousReadings: AttributeShortData?,
): JSConvertible {

    /**
     * Readings that are absent in the source stay null here, and every other field of the full
     * pack, such as debt and taxes, is dropped.
     */
    constructor(attributePack: AttributePackData) : this(
        totalAmount = attributePack.totalAmount,
        selected = attributePack.selected,
        currentReadings = attributePack.currentReadings?.let { AttributeShortData(it) },
        previousReadings = attributePack.previousReadings?.let { AttributeShortData(it) },
    )

    override fun toJSObject(): JSObject {
        val jsObject = JSObject()
        jsObject.putBigDecimal("totalAmount", totalAmount)
        jsObject.putBoolean("selected", selected)
        jsObject.putObject("currentReadings", currentReadings)
        jsObject.putObject("previousReadings", previousReadings)
        return jsObject
    }
}
