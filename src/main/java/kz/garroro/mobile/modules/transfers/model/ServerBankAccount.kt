/*
 * Represents one bank account as the server describes it. READER builds it from JSON, and the
 * Parcelable methods carry it between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, using matching helper
 * pairs. Adding, removing or reordering a constructor parameter therefore means changing both
 * methods. READER fills in defaults for missing optional JSON keys, while the parcel path restores
 * exactly the values that were written.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readBigDecimalOpt
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeBigDecimal
import kz.garroro.mobile.utils.writeBooleanExt
import kz.garroro.mobile.utils.writeEnum

/**
 * The KZT default for currency applies only when a caller omits the argument; READER always passes
 * a currency and handles its own fallback.
 */
data class ServerBankAccount(

        val id: String?,

        val iconUrl: String?,

        val type: String,

        val viewType: AccountViewType,

        val currency: Currency = Currency.KZT,

        val totalAmount: BigDecimal?,

        val debtAmount: BigDecimal?,

        val title: String,

        val description: String?,

        val isSource: Boolean,

        val isTarget: Boolean,

        val isChangeable: Boolean,

        val requisiteType: String?,

        val requisiteValue: String?,

        val requisiteInputMethod: String?
) : KParcelable {

    /**
     * This write order is the parcel layout that createFromParcel reads back. Nullable strings use
     * writeString, and amounts use writeBigDecimal, which pairs with readBigDecimalOpt, so a null
     * amount relies on that helper pair to round-trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iconUrl)
        dest.writeString(type)
        dest.writeEnum(viewType)
        dest.writeEnum(currency)
        dest.writeBigDecimal(totalAmount)
        dest.writeBigDecimal(debtAmount)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeBooleanExt(isSource)
        dest.writeBooleanExt(isTarget)
        dest.writeBooleanExt(isChangeable)
        dest.writeString(requisiteType)
        dest.writeString(requisiteValue)
        dest.writeString(requisiteInputMethod)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServerBankAccount> = object : Parcelable.Creator<ServerBankAccount> {

            override fun newArray(size: Int): Array<ServerBankAccount?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): ServerBankAccount {
                val id: String? = source.readString()
                val iconUrl: String? = source.readString()
                // type and title are non-null, so a null at either position in the parcel throws
                // IllegalStateException instead of building an incomplete object.
                val type: String = source.readString() ?: throw IllegalStateException("Expected String, got null")
                // readEnumExt gets its enum type from the declared variable type, so the explicit
                // annotation selects AccountViewType here and Currency on the next line.
                val viewType: AccountViewType = source.readEnumExt()
                val currency: Currency = source.readEnumExt()
                val totalAmount: BigDecimal? = source.readBigDecimalOpt()
                val debtAmount: BigDecimal? = source.readBigDecimalOpt()
                val title: String = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val description: String? = source.readString()
                val isSource: Boolean = source.readBooleanExt()
                val isTarget: Boolean = source.readBooleanExt()
                val isChangeable: Boolean = source.readBooleanExt()
                val requisiteType: String? = source.readString()
                val requisiteValue: String? = source.readString()
                val requisiteInputMethod: String? = source.readString()
                return ServerBankAccount(id, iconUrl, type, viewType, currency, totalAmount, debtAmount, title, description, isSource, isTarget, isChangeable, requisiteType, requisiteValue, requisiteInputMethod)
            }
        }

        /**
         * type, viewType and title are read with getString, and the others with the optional
         * getters. viewType must also map to an AccountViewType, otherwise a JSException naming
         * the key is thrown. If fromStringValue yields null for the currency, KZT is used. A
         * missing isSource or isTarget becomes false, but a missing isChangeable becomes true.
         */
        val READER: (JSObject) -> ServerBankAccount = {
            val id: String? = it.getStringOpt("id")
            val iconUrl: String? = it.getStringOpt("iconUrl")
            val type: String = it.getString("type")
            val viewType: AccountViewType = AccountViewType.fromStringValue(it.getString("viewType"))
                    ?: throw JSException("viewType", "Cannot find value for key : 'viewType' in AccountViewType")
            val currency: Currency = Currency.fromStringValue(it.getStringOpt("currency")) ?: Currency.KZT
            val totalAmount: BigDecimal? = it.getBigDecimalOpt("totalAmount")
            val debtAmount: BigDecimal? = it.getBigDecimalOpt("debtAmount")
            val title: String = it.getString("title")
            val description: String? = it.getStringOpt("description")
            val isSource = it.getBooleanOpt("isSource") ?: false
            val isTarget = it.getBooleanOpt("isTarget") ?: false
            val isChangeable = it.getBooleanOpt("isChangeable") ?: true
            val requisiteType: String? = it.getStringOpt("requisiteType")
            val requisiteValue: String? = it.getStringOpt("requisiteValue")
            val requisiteInputMethod: String? = it.getStringOpt("requisiteInputMethod")
            ServerBankAccount(id, iconUrl, type, viewType, currency, totalAmount, debtAmount, title, description, isSource, isTarget, isChangeable, requisiteType, requisiteValue, requisiteInputMethod)
        }
    }
}
