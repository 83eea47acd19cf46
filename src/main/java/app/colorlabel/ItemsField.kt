package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.payment.model.FenveTo

/**
 * Field wrapping ticket selections, published under the state key "items".
 */
class ItemsField(val items: MutableList<FenveTo>) : ParcelableModel() {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putModelList("items", items)
        }


    /**
     * Written as a typed list; ModelCreator type 5 reads it back with FenveTo.CREATOR and
     * turns null into an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(items)
    }

    companion object {
        @Suppress("UnsafeDescriptor")
        @JvmField
        val CREATOR: Parcelable.Creator<ItemsField> = ModelCreator(5)
    }
}
