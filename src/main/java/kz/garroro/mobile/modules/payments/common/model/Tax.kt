/*
 * Converts a tariff to and from server JSON and an Android Parcel. The JSON uses the keys value,
 * min, max and mode. When fromStringValue gives null, the mode falls back to EDITABLE. The parcel
 * carries the three decimals and then the mode's ordinal.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readBigDecimalExt
import kz.garroro.mobile.utils.readBigDecimalOpt
import kz.garroro.mobile.utils.writeBigDecimal
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Тариф абонента: цена [value] за единицу потребления в полосе от [min] до [max] на одного
 * проживающего; [mode] говорит, показывать ли тариф.
 */
data class Tax(
    val value: BigDecimal,
    val min: BigDecimal?,
    val max: BigDecimal?,
    val mode: AttributeMode = AttributeMode.EDITABLE,
) : JSConvertible, KParcelable {

    override fun toJSObject(): JSObject = JSObject().also {
        it.putBigDecimal("value", value)
        it.putBigDecimal("min", min)
        it.putBigDecimal("max", max)
        // The mode is written as its serverValue, which READER turns back into a mode through
        // fromStringValue.
        it.putString("mode", mode.serverValue)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBigDecimal(value)
        dest.writeBigDecimal(min)
        dest.writeBigDecimal(max)
        dest.writeInt(mode.ordinal)
    }

    companion object {
        val READER = { jsObj: JSObject ->
            Tax(
                value = jsObj.getBigDecimal("value"),
                min = jsObj.getBigDecimalOpt("min"),
                max = jsObj.getBigDecimalOpt("max"),
                mode = AttributeMode.fromStringValue(jsObj.getStringOpt("mode")) ?: AttributeMode.EDITABLE,
            )
        }

        @JvmField
        val CREATOR = KParcelable.creator {
            // Fields are read back in the order writeToParcel wrote them. The ordinal indexes
            // values(), so the writer and reader rely on the same enum order.
            Tax(it.readBigDecimalExt(), it.readBigDecimalOpt(), it.readBigDecimalOpt(), AttributeMode.values()[it.readInt()])
        }
    }
}
