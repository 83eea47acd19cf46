package attribute

import android.os.Parcel
import android.os.Parcelable

/**
 * The result row a design-system input shows under its field (ResultField): title, caption, an
 * optional avatar and the row's look. Parcelled as three strings, then the type.
 */
data class Attribute(
    val title: String?,
    val caption: String?,
    val avatarUrl: String?,
    val status: AttributeType = AttributeType.Default,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(caption)
        dest.writeString(avatarUrl)
        status.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attribute> = object : Parcelable.Creator<Attribute> {
            override fun createFromParcel(parcel: Parcel): Attribute =
                Attribute(parcel.readString(), parcel.readString(), parcel.readString(), AttributeType.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Attribute?> = arrayOfNulls(size)
        }
    }
}
