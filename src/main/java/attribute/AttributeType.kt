package attribute

import android.os.Parcel
import android.os.Parcelable

/**
 * The look of a result row under a design-system input (ResultItemView switches its background and
 * text colors on it). Parcelled as its name.
 */
enum class AttributeType : Parcelable {
    Default,
    Success;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttributeType> = object : Parcelable.Creator<AttributeType> {
            override fun createFromParcel(parcel: Parcel): AttributeType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AttributeType?> = arrayOfNulls(size)
        }
    }
}
