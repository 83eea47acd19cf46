/*
 * An Action that carries a ShareInfo. writeToParcel delegates to it without adding anything, so
 * this parcel has exactly the ShareInfo layout.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class ShareTransfer(val data: ShareInfo) : Action() {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = data.writeToParcel(dest, flags)
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareTransfer> = ParcelCreator2(21) as Parcelable.Creator<ShareTransfer>
    }
}
