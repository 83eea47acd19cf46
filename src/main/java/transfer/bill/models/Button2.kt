package transfer.bill.models

import android.os.Parcel
import android.os.Parcelable
import app.payment.util.ModelCreator

/**
 * The button of the bill's amount-check action (entrance.NetworkHelper reads it from the action's
 * "ext"): its id, label and type. Parcel order: id, label, type (ModelCreator kind 5 reads them
 * back in that order; the type is always there).
 */
data class Button2(
    val id: String?,
    val label: String?,
    val type: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Button2> = ModelCreator(5) as Parcelable.Creator<Button2>
    }
}
