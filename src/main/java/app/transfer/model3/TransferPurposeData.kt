/*
 * Parcelable minimum amount, purpose list and optional banner.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class TransferPurposeData(
    val minAmount: BigDecimal,
    val purposes: ArrayList<Purpose>,
    val banner: Banner?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferPurposeData> = TypedParcelCreator(20) as Parcelable.Creator<TransferPurposeData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The parcel holds minAmount as a Serializable, then the purpose count, then each purpose
        // inline, then the banner flag. With two purposes and no banner that is the serializable,
        // 2, two purpose bodies, then 0. Purposes carry no type header, so the reader must know
        // their class.
        dest.writeSerializable(minAmount)
        dest.writeInt(purposes.size)
        for (purpose in purposes) {
            purpose.writeToParcel(dest, flags)
        }
        // A leading 0/1 marks whether a banner follows.
        if (banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            banner.writeToParcel(dest, flags)
        }
    }
}
