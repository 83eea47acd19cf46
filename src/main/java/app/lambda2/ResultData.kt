/*
 * Holds optional transaction details and text as a Parcelable, passed in fragment arguments under
 * its class name. It writes an int flag (0 absent, 1 present), then the details when present, then
 * the text. createFromParcel must read in exactly this order.
 */
package app.lambda2

import android.os.Parcel
import android.os.Parcelable
import app.transfer.TransactionData

class ResultData(
    val details: TransactionData?,
    val text: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            details.writeToParcel(dest, flags)
        }
        dest.writeString(text)
    }

    /**
     * The companion is named CREATOR so the Android framework finds it as the Parcelable creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<ResultData> {
        override fun createFromParcel(parcel: Parcel): ResultData {
            return ResultData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    requireNotNull(TransactionData.CREATOR.createFromParcel(parcel))
                },
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ResultData?> {
            return arrayOfNulls(size)
        }
    }
}
