package items

import android.os.Parcel
import android.os.Parcelable
import app.parcel.creators.ParcelableCreator
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * A framed parcel of a version code (field 1) and an [ItemList] (field 2), as ParcelableCreator
 * kind 24 reads it back.
 */
class ItemWrapper(val versionCode: Int, val itemList: ItemList?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeInt(dest, 1, versionCode)
        if (itemList != null) SafeParcelWriter.writeParcelable(dest, 2, itemList, flags, false)
        SafeParcelWriter.finishObjectHeader(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemWrapper> = ParcelableCreator(24) as Parcelable.Creator<ItemWrapper>
    }
}
