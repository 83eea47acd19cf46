/*
 * Carries an optional label and an optional string list through a Parcel. writeStringList marks a
 * null list apart from an empty one, and the ResultCreator built with 2 rebuilds the object.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

class ListBlock(
    @JvmField val label: String?,
    @JvmField val values: List<String>?
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeStringList(values)
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<ListBlock> = ResultCreator(2) as Parcelable.Creator<ListBlock>
    }
}
