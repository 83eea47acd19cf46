/*
 * Wraps an optional RegionGroupsData result and an optional BaseError, and writes both into a
 * Parcel.
 */
package app.region

import android.os.Parcel
import android.os.Parcelable
import app.transfer.TransferParcelCreator
import base.error.BaseError

data class RegionGroupData(
    public val data: RegionGroupsData?,
    public val error: BaseError?
) :Parcelable{
    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RegionGroupData> = TransferParcelCreator(8) as Parcelable.Creator<RegionGroupData>
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Data is written inline after a 1 marker (0 when null), so no class name comes before it.
     * writeParcelable handles a null error itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
        dest.writeParcelable(error, flags)
    }
}
