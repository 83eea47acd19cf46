/*
 * A Parcelable that holds one optional label. writeToParcel writes only that string, and reading
 * back is left to ParcelCreator2(20).
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class ShareInfo(val label: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(label)
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfo> = ParcelCreator2(20) as Parcelable.Creator<ShareInfo>
    }
}
