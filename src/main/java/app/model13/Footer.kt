/*
 * Carries footer text and its alignment through a Parcel, writing the text and then the
 * alignment's name. The ResultCreator built with 3 must read them in the same order.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class Footer(
    @JvmField val text: String,
    @JvmField val align: FieldType
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(align.name)
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<Footer> = ResultCreator(3) as Parcelable.Creator<Footer>
    }
}
