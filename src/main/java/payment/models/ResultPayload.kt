/*
 * Bundles an image, optional threshold checks, two optional CodeConfig lists, a flag and a
 * timestamp, and writes them all into one Parcel in a fixed order.
 */
package payment.models

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.payment.util.ModelCreator

class ResultPayload(
    val image: PhotoImage,
    val items: ArrayList<ThresholdCheck>?,
    val flagged: Boolean,
    val timestamp: Long,
    val extras: ArrayList<CodeConfig>?,
    val notes: ArrayList<CodeConfig>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultPayload> = ModelCreator(19) as Parcelable.Creator<ResultPayload>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The image is written inline, so its fields come first in the stream with no type marker
        // ahead of them.
        image.writeToParcel(dest, flags)
        // A null list is written as a single 0; otherwise ParcelUtils is given the marker 1 and
        // the list, and each element it returns is written inline.
        if (items == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndListIterator(dest, 1, items).forEach {
                (it as ThresholdCheck).writeToParcel(dest, flags)
            }
        }
        // flagged is stored as the int 1 or 0.
        dest.writeInt(if (flagged) 1 else 0)
        dest.writeLong(timestamp)
        if (extras == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndListIterator(dest, 1, extras).forEach {
                (it as CodeConfig).writeToParcel(dest, flags)
            }
        }
        // extras and then notes use the same null-or-list layout, after the timestamp.
        if (notes == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndListIterator(dest, 1, notes).forEach {
                (it as CodeConfig).writeToParcel(dest, flags)
            }
        }
    }
}
