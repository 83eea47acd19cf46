/*
 * Wraps a TransferButtonExt as a parcelable action, handing all parcelling to the wrapped object.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

data class TransferWidgetButton(val data: TransferButtonExt) : ActionBase(), Parcelable {
    override fun describeContents() = 0

    /**
     * Only the wrapped data is written, so reading back through TransferButtonExt.CREATOR consumes
     * exactly what was written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferWidgetButton> = object : Parcelable.Creator<TransferWidgetButton> {
            override fun createFromParcel(source: Parcel) = TransferWidgetButton(TransferButtonExt.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<TransferWidgetButton?> = arrayOfNulls(size)
        }
    }
}
