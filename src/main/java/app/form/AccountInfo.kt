/*
 * Holds account amounts and external card details for a form, and turns them into a JSObject
 * through getState for the StateHolder contract.
 */
package app.form

import app.json.JSObject
import app.json.StateHolder
import java.math.BigDecimal

public data class AccountInfo(
    public var accountCode: Int? = null,
    public var accountAmount: BigDecimal? = null,
    public var bonusAmount: BigDecimal? = null,
    public var externalCardNumber: String? = null,
    public var externalCardCVV: String? = null,
    public var externalCardExpire: String? = null
) : StateHolder {
    public override fun getState(): JSObject {
        // A new object is built on each call, so later field changes show up only in the next
        // getState result.
        val state = JSObject(null as String?)
        state.putInt(accountCode, "accountCode")
        // Both amounts are written as decimal strings.
        state.putBigDecimalString("accountAmount", accountAmount)
        state.putBigDecimalString("bonusAmount", bonusAmount)
        state.putString("externalCardNumber", externalCardNumber)
        state.putString("externalCardCVV", externalCardCVV)
        state.putString("externalCardExpire", externalCardExpire)
        return state
    }
}
