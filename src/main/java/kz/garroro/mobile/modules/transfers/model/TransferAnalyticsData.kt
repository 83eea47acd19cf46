/*
 * Carries the analytics attributes of one transfer flow and lets them pass between Android
 * components inside a Parcel. Every field has a default of null, false or an empty map, so an
 * instance built with no arguments is valid. writeToParcel and CREATOR handle the fields in one
 * shared order, so any change to one of them must be made in the other too.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readStringToStringMapExt
import kz.garroro.mobile.utils.writeStringToStringMap

data class TransferAnalyticsData(
    val startedFrom: String? = null,
    val innerSource: String? = null,
    val transferCategory: String? = null,
    val method: String? = null,
    val inputCurrency: String? = null,
    val transferCurrency: String? = null,
    val transferType: String? = null,
    val cardDetailsPrefilled: Boolean = false,
    val sentMessage: String? = null,
    val analyticsData: Map<String, String> = emptyMap(),
) : KParcelable {
    companion object {
        @JvmField @Suppress("unused")
        val CREATOR = KParcelable.creator { source -> with(source) {
            TransferAnalyticsData(
                startedFrom = readString(),
                innerSource = readString(),
                transferCategory = readString(),
                method = readString(),
                inputCurrency = readString(),
                transferCurrency = readString(),
                transferType = readString(),
                // -1 marks a missing value, only 1 means true
                cardDetailsPrefilled = when (readInt()) {
                    -1 -> throw IllegalStateException("Expected Int, not null")
                    // writeToParcel only ever writes 1 or 0, so a round trip gives true for 1 and
                    // false for 0.
                    1 -> true
                    else -> false
                },
                sentMessage = readString(),
                analyticsData = readStringToStringMapExt(),
            )
        } }
    }

    /**
     * The order of writes is the parcel format: each value takes the next position. Adding or
     * moving a field here without the same change in CREATOR shifts every read that follows it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(startedFrom)
            writeString(innerSource)
            writeString(transferCategory)
            writeString(method)
            writeString(inputCurrency)
            writeString(transferCurrency)
            writeString(transferType)
            writeInt(if (cardDetailsPrefilled) 1 else 0)
            writeString(sentMessage)
            // The map goes last, after sentMessage, to match the final read in CREATOR.
            writeStringToStringMap(analyticsData)
        }
    }
}
