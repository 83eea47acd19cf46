/*
 * Holds a named group of Region objects and converts it either to an Android Parcel or to a
 * JSObject. writeToParcel and getState both read the same two fields, and CREATOR and factory are
 * the companion entry points for rebuilding it.
 */
package app.region

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.model11.ParcelableEntity
import app.platform2.Region
import app.services.ui.ResponseMapper
import app.transfer.TransferParcelCreator

data class RegionGroup(
    public val name: String?,
    public val regions: List<Region>?
) :Parcelable, ParcelableEntity{
    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RegionGroup> = TransferParcelCreator(7) as Parcelable.Creator<RegionGroup>
        @JvmField
        public val factory = ResponseMapper(24)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getState(): JSObject {
        val json = JSObject(null as String?)
        json.putNonBlankString("name", name)
        json.putList("regions", regions)
        return json
    }

    /**
     * Writes name first, then 0 for null regions, or 1 followed by the count and each region
     * through writeParcelable. Any reader must consume the values in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        if(regions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            var _size = regions.size
            dest.writeInt(_size)
            var _i = 0
            while (_i < _size) {
                dest.writeParcelable(regions.get(_i), flags)
                _i++
            }
        }
    }
}
