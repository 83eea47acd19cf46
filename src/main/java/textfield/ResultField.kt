/*
 * Wraps one Attribute as an InputModification that can be sent through a Parcel. Writing hands the
 * whole job to the attribute, and CREATOR reads it back with Attribute.CREATOR. The parcel layout
 * is therefore exactly the attribute's own layout.
 */
package textfield

import android.os.Parcel
import android.os.Parcelable
import attribute.Attribute

internal data class ResultField(
    val result: Attribute,
) : InputModification() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        result.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultField> = object : Parcelable.Creator<ResultField> {
            override fun createFromParcel(parcel: Parcel): ResultField =
                ResultField(
                    result = Attribute.CREATOR.createFromParcel(parcel),
                )

            // Returns an array of nulls of the requested size, as Parcelable array creation
            // expects.
            override fun newArray(size: Int): Array<ResultField?> = arrayOfNulls(size)
        }
    }

}
