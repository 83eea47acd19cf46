/*
 * Represents a referenced original message with an optional id, its text, an optional image URL
 * and a required OriginMessageStyle. The three strings are written first, then the style writes
 * itself into the same parcel. createFromParcel reads them back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartOriginMessage(
    val id: String?,
    val text: String,
    val imageUrl: String?,
    val style: OriginMessageStyle
) : ParcelableRecord() {
    /**
     * The label is the message text itself.
     */
    override val label: String = this.text

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.text)
        parcel.writeString(this.imageUrl)
        // No presence flag is written, because style is non-null, so the reader always calls
        // OriginMessageStyle's creator at this point.
        this.style.writeToParcel(parcel, i)
    }

    companion object CREATOR : Parcelable.Creator<PartOriginMessage> {
        override fun createFromParcel(parcel: Parcel): PartOriginMessage {
            return PartOriginMessage(
                id = parcel.readString(),
                text = parcel.readString() ?: "",
                imageUrl = parcel.readString(),
                style = OriginMessageStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(i: Int): Array<PartOriginMessage?> {
            return arrayOfNulls(i)
        }
    }
}
