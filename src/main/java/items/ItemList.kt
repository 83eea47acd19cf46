package items

import android.os.Parcel
import android.os.Parcelable
import app.parcel.creators.ParcelableCreator
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * A framed parcel of a version code (field 1) and a typed list of [ItemEntry] (field 2), as
 * ParcelableCreator kind 25 reads it back.
 */
class ItemList(val versionCode: Int, val entries: ArrayList<ItemEntry>?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeInt(dest, 1, versionCode)
        if (entries != null) SafeParcelWriter.writeTypedList(dest, 2, entries, false)
        SafeParcelWriter.finishObjectHeader(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemList> = ParcelableCreator(25) as Parcelable.Creator<ItemList>
    }
}
