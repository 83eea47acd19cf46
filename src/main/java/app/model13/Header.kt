/*
 * Carries an optional logo and an optional title through a Parcel as two nullable strings in that
 * order. They are rebuilt by the ResultCreator built with 4.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class Header(
    @JvmField val logo: String?,
    @JvmField val title: String?
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logo)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<Header> = ResultCreator(4) as Parcelable.Creator<Header>
    }
}
