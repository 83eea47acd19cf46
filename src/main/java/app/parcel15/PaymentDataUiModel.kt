/*
 * Packs the payment data screen state into an Android Parcel and rebuilds it from one. A Parcel
 * has no field names, so writeToParcel and the Parcel constructor must handle fields in exactly
 * the same order, and any mismatch shifts every later read. Nullable nested models use either
 * writeParcelable or an explicit 0/1 presence marker. Maps and lists are written as a count
 * followed by their entries.
 */
package app.parcel15

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import table.ButtonConfig
import description.DescriptionData
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.readParcelableOpt

/**
 * Model to hold View data for payment data screen.
 *
 * @param backdropHeading [HeaderUiModelRedesign] to show.
 * @param infoParamsData  [ButtonConfig] to show info params.
 * @param totalAmountData [DescriptionData] to show.
 * @param payAmount amount to pay.
 * @param cancelUrl url to return on cancel operation.
 * @param showMessage determines either show message or not.
 * @param canHideBalance determines either hide balance or not.
 * @param analyticsData map which contains analytics data.
 * @param analyticsExpressions map which contains analytics expressions.
 */
data class PaymentDataUiModel(
    val backdropHeading: HeaderUiModelRedesign,
    val infoParamsData: ButtonConfig?,
    val totalAmountData: DescriptionData?,
    val payAmount: BigDecimal,
    val cancelUrl: String?,
    val showMessage: Boolean,
    val canHideBalance: Boolean,
    val analyticsData: Map<String, String>,
    val analyticsExpressions: Map<String, String>,
    val consentData: StringParcelable?,
    val footer: FooterUiModel?,
    val scenarios: LinkedHashMap<String, List<Parcelable>>,
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. A boolean is true only when the stored
     * int is 1. The header is read with no presence marker because it is always written.
     */
    constructor(parcel: Parcel) : this(
        HeaderUiModelRedesign.CREATOR.createFromParcel(parcel),
        parcel.readParcelableOpt<ButtonConfig>(),
        parcel.readParcelableOpt<DescriptionData>(),
        parcel.readSerializable() as BigDecimal,
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        buildMap {
            // Reads the entry count first, then that many key/value string pairs; a count of 0
            // gives an empty map.
            repeat(parcel.readInt()) {
                // orEmpty turns a null string from the stream into "" instead of failing.
                val key = parcel.readString().orEmpty()
                val value = parcel.readString().orEmpty()
                put(key, value)
            }
        },
        buildMap {
            repeat(parcel.readInt()) {
                val key = parcel.readString().orEmpty()
                val value = parcel.readString().orEmpty()
                put(key, value)
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let { StringParcelable.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { FooterUiModel.CREATOR.createFromParcel(parcel) },
        LinkedHashMap(buildMap {
            // buildMap keeps insertion order, and so does the copy into LinkedHashMap, so keys
            // written as "a","b" come back as "a","b".
            repeat(parcel.readInt()) {
                val key = parcel.readString().orEmpty()
                val values = buildList<Parcelable> {
                    repeat(parcel.readInt()) {
                        // The count read just before this loop sets how many elements are read, so
                        // an empty list writes 0 and reads none.
                        add(parcel.readParcelableExt<Parcelable>())
                    }
                }
                put(key, values)
            }
        }),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        backdropHeading.writeToParcel(parcel, flags)
        parcel.writeParcelable(infoParamsData, flags)
        parcel.writeParcelable(totalAmountData, flags)
        // Uses Java serialization, matching the readSerializable cast in the constructor.
        parcel.writeSerializable(payAmount)
        parcel.writeString(cancelUrl)
        parcel.writeInt(if (showMessage) 1 else 0)
        parcel.writeInt(if (canHideBalance) 1 else 0)
        // For example, {"k1":"v1","k2":"v2"} is written as 2, "k1", "v1", "k2", "v2".
        parcel.writeInt(analyticsData.size)
        analyticsData.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeInt(analyticsExpressions.size)
        analyticsExpressions.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // A 0/1 marker goes before the optional body so the reader knows whether to call the
        // nested CREATOR.
        if (consentData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            consentData.writeToParcel(parcel, flags)
        }
        if (footer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footer.writeToParcel(parcel, flags)
        }
        parcel.writeInt(scenarios.size)
        scenarios.forEach { entry ->
            parcel.writeString(entry.key)
            parcel.writeInt(entry.value.size)
            // writeParcelable stores each item's class name before its contents, so each slot can
            // hold a different concrete Parcelable type.
            entry.value.forEach { scenario ->
                parcel.writeParcelable(scenario, flags)
            }
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PaymentDataUiModel> {
        override fun createFromParcel(parcel: Parcel) = PaymentDataUiModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PaymentDataUiModel>(size)
    }

}
