/*
 * Pairs a title with a list of strings, exposed as JSON state under "title" and "data" and written
 * to a Parcel as the title and then the list. ModelCreator type 0 reads that Parcel back, while
 * FACTORY builds an instance from JSON through DataFactory.
 */
package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.mapping5.DataFactory

class TitledData(
    val title: String,
    val data: List<String>
) : Parcelable, StateHolder {

    override fun getState(): JSObject = JSObject(null as String?).apply {
            putNonBlankString("title", title)
            putList("data", data)
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(data)
    }

    companion object {
        @Suppress("UnsafeDescriptor")
        @JvmField
        val CREATOR: Parcelable.Creator<TitledData> = ModelCreator(0)

        /**
         * Reads a TitledData from JSON (DataFactory kind 28), which is separate from the parcel
         * type index 0.
         */
        @JvmField
        val FACTORY: (JSObject) -> TitledData = DataFactory(28) as (JSObject) -> TitledData
    }
}
