/*
 * Carries one illustration type string, written as a single string and read back by BlockCreator
 * index 0, which rejects null.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable

data class Illustration(val type: String) : ContentBlock() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Illustration> by BlockCreator(0) as Parcelable.Creator<Illustration>
}
