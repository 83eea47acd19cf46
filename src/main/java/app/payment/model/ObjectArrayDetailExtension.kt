/*
 * Wraps a list of label/value rows, serialized to JSON with putList and to a Parcel as a typed
 * list. The factory builds each row from the FIELDS array and always marks it read-only.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonObjectBuilder

data class ObjectArrayDetailExtension(
    val fields: ArrayList<Value>
) : JsonConvertible, Parcelable {

    override fun getState(): JsonObjectBuilder = JsonObjectBuilder(null).apply {
        putList("fields", fields)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(fields)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectArrayDetailExtension> = createParcel {
            // A null typed list read back becomes an empty list.
            ObjectArrayDetailExtension(
                fields = parcel.createTypedArrayList(Value.CREATOR) ?: arrayListOf()
            )
        }

        @JvmField
        val extensionFactory: JsonComponentFactory<ObjectArrayDetailExtension> = { json ->
            ObjectArrayDetailExtension(
                fields = json.getJsonObjectArrayOrNull(
                    key = Simples.FIELDS
                ) {
                    // Each array element becomes a Value with READONLY showMode, whatever the JSON
                    // holds. A missing label or value becomes empty, and a missing array gives an
                    // empty list.
                    Value(
                        label = getStringOrNull(Simples.LABEL).orEmpty(),
                        value = getStringOrNull(Simples.VALUE).orEmpty(),
                        showMode = EditMode.READONLY
                    )
                } ?: arrayListOf()
            )
        }
    }
}
