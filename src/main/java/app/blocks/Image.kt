/*
 * Carries one image size string, written as a single string and rebuilt by BlockCreator index 1.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable

data class Image(val size: String) : ContentBlock() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(size)
    }

    companion object CREATOR : Parcelable.Creator<Image> by BlockCreator(1) as Parcelable.Creator<Image>
}
