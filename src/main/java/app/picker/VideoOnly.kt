/*
 * Readiness implementation carrying one multiple-media flag, written as 1 or 0; isReady returns
 * that flag, and CREATOR is delegated to ModelParcelCreator.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

data class VideoOnly(
    val isNeedToPickMultipleMedia: Boolean
) : Readiness {

    companion object CREATOR : Parcelable.Creator<VideoOnly> by ModelParcelCreator(26)

    override fun isReady(): Boolean = isNeedToPickMultipleMedia

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(if (isNeedToPickMultipleMedia) 1 else 0)
    }
}
