package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.transfer7.TransferParcelCreator

/**
 * Wrapper tying a BackdropType to one Component; it is decoded by TransferParcelCreator(23).
 */
data class BackdropWidget(
    val type: BackdropType,
    val data: Component
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // The textual form uses the short model name "BackDropWidget".
    override fun toString(): String {
        return "BackDropWidget(type=$type, data=$data)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // type is non-null and stored by enum name, so renaming a constant breaks reading of
        // parcels already stored.
        dest.writeString(type.name)
        // writeParcelable records the concrete class of data, so any Component subtype round-trips
        // with its own CREATOR.
        dest.writeParcelable(data, flags)
    }

    companion object {
        @JvmField
        val CREATOR = TransferParcelCreator(23)

        /**
         * Case 0 of ComponentParser: reads a widget's "type" and its component.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val DEFAULT_BACKDROP: (JSObject) -> BackdropWidget = ComponentParser(0) as (JSObject) -> BackdropWidget
    }
}
