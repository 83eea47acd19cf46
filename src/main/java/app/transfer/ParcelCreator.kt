package app.transfer

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal

/**
 * The parcel creator of this package's transfer-result widgets, with the numbers of the merged creators
 * they come from, which hand them on: 0 TransferStatusInfoModel, 1 TransferSubscriptionExtData,
 * 2 TransferSubscriptionModel, 3 TransferWidgetButtonModel (from [TransferParcelCreator]) and
 * 23 TransferButtonExtData, 24 TransferInfoExtData, 25 TransferInfoModel, 26 TransferStringModel,
 * 27 TransferReceiptExtData, 28 TransferReceiptModel, 29 TransferStatusInfoExtData (from
 * app.model.ParcelCreator). Each reads the fields in the order the class's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (type) {
        // The models write only their data's fields, inline.
        0 -> TransferStatusInfoModel(data = TransferStatusInfoExtData.CREATOR.createFromParcel(parcel))
        // Four nullable strings in declaration order.
        1 -> TransferSubscriptionExtData(
            fullName = parcel.readString(),
            subscriptionId = parcel.readString(),
            savedDescription = parcel.readString(),
            unsavedDescription = parcel.readString()
        )
        2 -> TransferSubscriptionModel(data = TransferSubscriptionExtData.CREATOR.createFromParcel(parcel))
        3 -> TransferWidgetButtonModel(data = TransferButtonExtData.CREATOR.createFromParcel(parcel))
        23 -> {
            // The strings come first in the parcel, then each optional number behind a 0/1 flag.
            val label = parcel.readString()!!
            val url = parcel.readString()
            val iconUrl = parcel.readString()
            val bgColor = parcel.readString()
            val textColor = parcel.readString()
            TransferButtonExtData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                label,
                url,
                iconUrl,
                bgColor,
                textColor
            )
        }
        24 -> TransferInfoExtData(parcel.readString()!!)
        25 -> TransferInfoModel(TransferInfoExtData.CREATOR.createFromParcel(parcel))
        26 -> TransferStringModel(parcel.readString()!!)
        27 -> TransferReceiptExtData(parcel.readString(), parcel.readString(), parcel.readString())
        28 -> TransferReceiptModel(TransferReceiptExtData.CREATOR.createFromParcel(parcel))
        29 -> TransferStatusInfoExtData(
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal?,
            parcel.readParcelable(Currency::class.java.classLoader),
            parcel.readSerializable() as BigDecimal?,
            parcel.readParcelable(Currency::class.java.classLoader)
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $type")
    } as T

    override fun newArray(size: Int): Array<T> = when (type) {
        0 -> arrayOfNulls<TransferStatusInfoModel>(size)
        1 -> arrayOfNulls<TransferSubscriptionExtData>(size)
        2 -> arrayOfNulls<TransferSubscriptionModel>(size)
        3 -> arrayOfNulls<TransferWidgetButtonModel>(size)
        23 -> arrayOfNulls<TransferButtonExtData>(size)
        24 -> arrayOfNulls<TransferInfoExtData>(size)
        25 -> arrayOfNulls<TransferInfoModel>(size)
        26 -> arrayOfNulls<TransferStringModel>(size)
        27 -> arrayOfNulls<TransferReceiptExtData>(size)
        28 -> arrayOfNulls<TransferReceiptModel>(size)
        else -> arrayOfNulls<TransferStatusInfoExtData>(size)
    } as Array<T>
}
