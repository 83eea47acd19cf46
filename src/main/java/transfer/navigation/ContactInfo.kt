package transfer.navigation

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The data a face check starts with and hands back in its ScreenResult. The face check keeps
 * the verification id of its session ([verificationId]) and whether the agreement link was
 * shown ([selectedValue]) in it. Field order is the read order of branch 16 of ParcelableCreators.
 */
class ContactInfo(
    val name: String?,
    val phoneNumber: String?,
    val numberSource: String?,
    val flag: Boolean?,
    var verificationId: String?,
    var selectedValue: Boolean?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Three strings, then each nullable flag as a presence int followed by its value, with the
     * verification id between them; ParcelableCreators reads them back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(numberSource)
        if (flag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (flag) 1 else 0)
        }
        dest.writeString(verificationId)
        val selected = selectedValue
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (selected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ContactInfo> =
            ParcelableCreators(16) as Parcelable.Creator<ContactInfo>
    }
}
