/*
 * Holds the form fields of one entry under a random UUID id and turns them into JSON id/value
 * pairs or into a Parcel. The Parcel holds each field's ParameterData as a typed list followed by
 * the id, which ModelCreator type 1 reads in that order.
 */
package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.form.FormField
import app.json.JSObject
import app.json.StateHolder
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class ParameterList(
    val parameters: ArrayList<FormField>
) : Parcelable, StateHolder {

    /**
     * A fresh random id is made for each instance, and the parcel reader overwrites it with the
     * stored id, so ids survive parcelling.
     */
    var id = UUID.randomUUID().toString()

    /** [id] under the name the payment controller labels a ticket's errors by (the older itemId = item.id). */
    val label: String
        get() = id

    /**
     * Returns the first field whose key matches, or null when none does, so later duplicates are
     * never returned.
     */
    fun findParameter(parameterId: String) = parameters.firstOrNull { it.key == parameterId }

    override fun describeContents() = 0

    /**
     * Builds one JSON object per field, in list order, holding its key as id and its model value
     * as value, then stores the array under "fields".
     */
    override fun getState(): JSObject {
            val fields = JSONArray()
            return JSObject(null as String?).apply {
                parameters.forEach { field ->
                    fields.put(JSONObject(JSObject(null as String?).apply {
                        putNonBlankString("id", field.key)
                        putNonBlankString("value", field.model.value)
                    }.toString()))
                }
                json.put("fields", JSONArray(fields.toString()))
            }
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(parameters.map {
            it.toData()
        })
        dest.writeString(id)
    }

    companion object {
        @Suppress("UnsafeDescriptor")
        @JvmField
        val CREATOR: Parcelable.Creator<ParameterList> = ModelCreator(1)
    }
}
