/*
 * Carries a title count, written as one int and rebuilt by BlockCreator index 6.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable

data class Title(val count: Int) : ContentBlock() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<Title> by BlockCreator(6) as Parcelable.Creator<Title>
}
