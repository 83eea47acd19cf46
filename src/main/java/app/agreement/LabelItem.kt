/*
 * Parcels a single label string, rebuilt by the shared creator with type number 1, and also offers
 * a conversion from a JSON object into a LabelItem.
 */
package app.agreement

import android.os.Parcel
import app.json.JSObject
import android.os.Parcelable

class LabelItem(
    val label: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelItem> = TypedParcelCreator(1)
        @JvmField
        val DEFAULT: (JSObject) -> LabelItem = JsonMapper(14) as (JSObject) -> LabelItem
    }
}
