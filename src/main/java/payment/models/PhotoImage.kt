/*
 * Describes an image by its size, address and rotation, and writes it into a Parcel for CREATOR to
 * rebuild.
 */
package payment.models

import android.os.Parcel
import android.os.Parcelable
import app.payment.util2.JsonModelParser
import app.payment.util.ModelCreator

class PhotoImage(
    val width: Int,
    val height: Int,
    val url: String,
    val rotation: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoImage> = ModelCreator(17) as Parcelable.Creator<PhotoImage>

        @JvmField
        val FACTORY = JsonModelParser(19)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order written is width, height, rotation, then url, which differs from the
        // constructor order; the creator has to read them back in exactly this sequence.
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(rotation)
        dest.writeString(url)
    }
}
