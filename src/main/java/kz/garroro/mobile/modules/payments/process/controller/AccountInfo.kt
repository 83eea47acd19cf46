/*
 * Holds an account's code, amount and bonus amount plus external card number, CVV and expiry, and
 * turns them into a JSObject. Each value is written under a key that matches its property name.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AccountInfo(
		var accountCode: Int? = null,
		var accountAmount: BigDecimal? = null,
		var bonusAmount: BigDecimal? = null,
		var externalCardNumber: String? = null,
		var externalCardCVV: String? = null,
		var externalCardExpire: String? = null
        )
        : JSConvertible {
    
    /**
     * Null fields are passed to the put methods unchanged, so every key is always written.
     */
    override fun toJSObject(): JSObject {
        val jsObject = JSObject()
        jsObject.putInt("accountCode", accountCode)
        jsObject.putBigDecimal("accountAmount", accountAmount)
        jsObject.putBigDecimal("bonusAmount", bonusAmount)
        jsObject.putString("externalCardNumber", externalCardNumber)
        jsObject.putString("externalCardCVV", externalCardCVV)
        jsObject.putString("externalCardExpire", externalCardExpire)
        return jsObject
    }
}
