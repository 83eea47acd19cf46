/*
 * Keeps only the BigDecimal value of an AttributeData and turns it into a JSObject under the
 * single key "value".
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AttributeShortData(
    val value: BigDecimal,
): JSConvertible {

    constructor(attribute: AttributeData) : this(
        value = attribute.value
    )

    override fun toJSObject(): JSObject {
        return JSObject()
            .putBigDecimal("value", value)
    }
}
