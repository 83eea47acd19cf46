/*
 * A message content block with a required title and an optional body, image, style and two
 * actions, turned into a Parcel and back in a fixed field order. Each optional nested object is
 * written as a flag int followed by that object's own parcel data, and the Parcel constructor must
 * read them in the same order.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable
import app.model.InfoStyle

data class InfoBlock(
    val title: String,
    val body: String?,
    val image: InfoImage?,
    val style: InfoStyle?,
    val primaryAction: InfoAction?,
    val secondaryAction: InfoAction?,
) : MessageContent2(), Parcelable {

    /**
     * The title uses !!, so a null first string throws NullPointerException. Each of the four
     * nullable objects is read by its CREATOR only when its flag is exactly 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().takeIf { it == 1 }?.let { InfoImage.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it == 1 }?.let { InfoStyle.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it == 1 }?.let { InfoAction.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it == 1 }?.let { InfoAction.CREATOR.createFromParcel(parcel) },
    )

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Info(title=$title, body=$body, image=$image, style=$style, primaryAction=$primaryAction" +
            ", secondaryAction=$secondaryAction)"

    /**
     * The order here must match the constructor: title, body, image, style, primary action,
     * secondary action. If two optional fields were swapped, the reader would hand one type's
     * bytes to another type's CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
        image?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        style?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        primaryAction?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        secondaryAction?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoBlock> {
            override fun createFromParcel(parcel: Parcel): InfoBlock =
                InfoBlock(parcel)

            override fun newArray(size: Int): Array<InfoBlock?> =
                arrayOfNulls(size)
        }
    }
}
