package items

import android.os.Parcel
import android.os.Parcelable
import app.parcel.creators.ParcelableCreator
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * One entry of an [ItemList]: a version code (field 1), a text (field 2) and an int value
 * (field 3), framed as ParcelableCreator kind 26 reads it back.
 */
class ItemEntry(val versionCode: Int, val text: String?, val value: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeInt(dest, 1, versionCode)
        if (text != null) SafeParcelWriter.writeString(dest, 2, text, false)
        SafeParcelWriter.writeInt(dest, 3, value)
        SafeParcelWriter.finishObjectHeader(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemEntry> = ParcelableCreator(26) as Parcelable.Creator<ItemEntry>
    }
}
