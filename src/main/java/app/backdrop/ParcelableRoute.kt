/*
 * Pairs an optional backdrop type with its type-specific data. The type is parcelled as a presence
 * flag plus the enum constant's name, and the data is then written with writeParcelable.
 */
package app.backdrop

import android.os.Parcel
import android.os.Parcelable
import app.blocks3.BackdropType
import app.parcel.ParcelCreator

data class ParcelableRoute(val type: BackdropType?, val data: ParcelableBase?): Parcelable {

    override fun toString(): String = "BackDropWidgetData(type=$type, data=$data)"

    companion object {
        @JvmField
        val EMPTY = BackdropCompanion(3)

        /** Reads one backdrop widget: its type code and the "ext" data of that type. */
        @JvmField
        val PARSER: (app.json.JSObject) -> ParcelableRoute = ComponentMapper.BACK_DROP_ROUTE

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator<ParcelableRoute>(19)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Only the constant's name is stored, so a reader has to match it against BackdropType
            // names.
            dest.writeString(type.name)
        }
        // writeParcelable accepts a null value, so no separate presence flag is written for the
        // data.
        dest.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
