/*
 * A reply part with an optional icon, optional text and an optional style. The icon and the style
 * are each written behind a 0/1 presence flag, with the text string between them. createFromParcel
 * reads in the same order: icon flag, text, style flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartReply(
    val icon: ImagePosition?,
    val text: String?,
    val style: PartReplyStyle?
) : ParcelableRecord() {
    /**
     * A null text gives an empty label.
     */
    override val label: String = text ?: ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The flag lets the reader skip ImagePosition's creator entirely when there is no icon,
        // keeping the text string next in line.
        if (this.icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.icon.writeToParcel(parcel, i)
        }
        parcel.writeString(this.text)
        if (this.style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.style.writeToParcel(parcel, i)
        }
    }

    companion object CREATOR : Parcelable.Creator<PartReply> {
        override fun createFromParcel(parcel: Parcel): PartReply {
            return PartReply(
                icon = if (parcel.readInt() == 0) null else ImagePosition.CREATOR.createFromParcel(parcel),
                text = parcel.readString(),
                style = if (parcel.readInt() == 0) null else PartReplyStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(i: Int): Array<PartReply?> {
            return arrayOfNulls(i)
        }
    }
}
