/*
 * Carries a list of RegionGroup entries with a needUpdate flag and a hashCode string, written to a
 * Parcel in writeToParcel or to a JSObject in getState. Each group is written through
 * RegionGroup's own writeToParcel, so the two classes' parcel layouts must stay in step.
 */
package app.region

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.model11.ParcelableEntity
import app.services.ui.ResponseMapper
import app.text2.CommonHelpers
import app.transfer.TransferParcelCreator

data class RegionGroupsData(
    public val needUpdate: Boolean?,
    public val hashCode: String?,
    public val groups: List<RegionGroup>?
) :Parcelable, ParcelableEntity{
    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RegionGroupsData> = TransferParcelCreator(9) as Parcelable.Creator<RegionGroupsData>
        @JvmField
        public val factory = ResponseMapper(25)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getState(): JSObject {
        val json = JSObject(null as String?)
        json.putBoolean("needUpdate", needUpdate)
        json.putNonBlankString("hashCode", hashCode)
        json.putList("groups", groups)
        return json
    }

    /**
     * A null needUpdate writes only 0. Otherwise CommonHelpers.writeFlag receives 1 and the value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(needUpdate == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, needUpdate)
        }
        dest.writeString(hashCode)
        // Each group is written by its own writeToParcel rather than by writeParcelable, so,
        // unlike RegionGroup's regions, no class name comes before each element. A reader must
        // know the element type ahead of time.
        if(groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            var _size = groups.size
            dest.writeInt(_size)
            var _i = 0
            while (_i < _size) {
                groups.get(_i).writeToParcel(dest, flags)
                _i++
            }
        }
    }
}
