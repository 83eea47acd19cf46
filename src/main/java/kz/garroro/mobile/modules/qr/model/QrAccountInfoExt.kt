/*
 * Describes three kinds of extra account data for QR: a loan with payment terms, a card amount, or
 * an offer URL, each sharing optional description text and colour fields where present. Every
 * subclass converts itself to a JSObject, rebuilds from one through its READER, writes itself to a
 * Parcel and rebuilds through its CREATOR. The CREATOR must read fields in exactly the order
 * writeToParcel wrote them, since a Parcel has no field names. BigDecimal values travel through
 * parcels as strings and are parsed back on read.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

sealed class QrAccountInfoExt : JSConvertible, KParcelable {

    data class Loan(
        val amount: BigDecimal,
        val period: Int,
        val payAmount: BigDecimal,
        val payAmountWithBonus: BigDecimal,
        val amountDescription: String?,
        val amountDescriptionTextColor: String?,
        val amountDescriptionBgColor: String?
    ) : QrAccountInfoExt() {

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putBigDecimal("amount", amount)
                putInt("period", period)
                putBigDecimal("payAmount", payAmount)
                putBigDecimal("payAmountWithBonus", payAmountWithBonus)
                putString("amountDescription", amountDescription)
                // The JSON key is "amountDescriptionColor", not the property name; READER uses the
                // same key, so a toJSObject then READER round trip keeps the value.
                putString("amountDescriptionColor", amountDescriptionTextColor)
                putString("amountDescriptionBgColor", amountDescriptionBgColor)
            }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writing the decimal as its string keeps scale and precision exactly, so 1500.50
            // comes back as 1500.50 rather than 1500.5.
            dest.writeString(amount.toString())
            dest.writeInt(period)
            dest.writeString(payAmount.toString())
            dest.writeString(payAmountWithBonus.toString())
            // Nullable strings are written as-is, so a null description is read back as null by
            // readString.
            dest.writeString(amountDescription)
            dest.writeString(amountDescriptionTextColor)
            dest.writeString(amountDescriptionBgColor)
        }

        companion object {

            /**
             * Amounts and period go through typed getters, while the three description fields use
             * getStringOpt, matching their nullable types.
             */
            val READER: (JSObject) -> Loan = {
                Loan(
                    amount = it.getBigDecimal("amount"),
                    period = it.getInt("period"),
                    payAmount = it.getBigDecimal("payAmount"),
                    payAmountWithBonus = it.getBigDecimal("payAmountWithBonus"),
                    amountDescription = it.getStringOpt("amountDescription"),
                    amountDescriptionTextColor = it.getStringOpt("amountDescriptionColor"),
                    amountDescriptionBgColor = it.getStringOpt("amountDescriptionBgColor")
                )
            }

            @JvmField
            val CREATOR = KParcelable.creator { it.run {
                // Reads amount, period, payAmount, payAmountWithBonus, then the three
                // descriptions, mirroring writeToParcel; a null where an amount is expected throws
                // IllegalStateException from error.
                Loan(
                    amount = BigDecimal(readString() ?: error("Expected String, got null")),
                    period = readInt(),
                    payAmount = BigDecimal(readString() ?: error("Expected String, got null")),
                    payAmountWithBonus = BigDecimal(readString() ?: error("Expected String, got null")),
                    amountDescription = readString(),
                    amountDescriptionTextColor = readString(),
                    amountDescriptionBgColor = readString()
                )
            } }

        }

    }

    data class Card(
        val amount: BigDecimal,
        val amountDescription: String?,
        val amountDescriptionTextColor: String?,
        val amountDescriptionBgColor: String?
    ) : QrAccountInfoExt() {

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putBigDecimal("amount", amount)
                putString("amountDescription", amountDescription)
                putString("amountDescriptionColor", amountDescriptionTextColor)
                putString("amountDescriptionBgColor", amountDescriptionBgColor)
            }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Card writes only four strings, in the order its CREATOR reads them back.
            dest.writeString(amount.toString())
            dest.writeString(amountDescription)
            dest.writeString(amountDescriptionTextColor)
            dest.writeString(amountDescriptionBgColor)

        }

        companion object {

            /**
             * Uses the same JSON keys as Card.toJSObject, including "amountDescriptionColor" for
             * the text colour.
             */
            val READER: (JSObject) -> Card = {
                Card(
                    amount = it.getBigDecimal("amount"),
                    amountDescription = it.getStringOpt("amountDescription"),
                    amountDescriptionTextColor = it.getStringOpt("amountDescriptionColor"),
                    amountDescriptionBgColor = it.getStringOpt("amountDescriptionBgColor")
                )
            }

            /**
             * Like Loan's, this CREATOR must be a static field for Android to find it.
             */
            @JvmField
            val CREATOR = KParcelable.creator { it.run {
                Card(
                    amount = BigDecimal(readString() ?: error("Expected String, got null")),
                    amountDescription = readString(),
                    amountDescriptionTextColor = readString(),
                    amountDescriptionBgColor = readString()
                )
            } }

        }
    }

    data class Offer(
        val url: String
    ) : QrAccountInfoExt() {

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putString("url", url)
            }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {

            /**
             * The url key is read with getString, consistent with url being non-null.
             */
            val READER: (JSObject) -> Offer = {
                Offer(it.getString("url"))
            }

            @JvmField
            val CREATOR = KParcelable.creator { it.run {
                // A null string here means the parcel does not hold an Offer in this layout, so it
                // fails with IllegalStateException instead of building an Offer with a null url.
                Offer(url = readString() ?: error("Expected String, got null"))
            } }

        }

    }

}
