/*
 * Holds the title, description, actions and analytics data shown for a disabled item, and turns
 * them into either a JSON state or a parcel.
 */
package app.messages

import android.os.Parcel
import android.os.Parcelable
import actions.model.Action
import app.mapping3.ResponseMapper
import app.json.JSObject
import app.json.StateHolder
import app.model2.DispatchingCreator

class DisabledMessage(
    val title: String,
    val description: String?,
    val actions: List<Action>?,
    val analyticsData: Map<String, String>
) : Parcelable, StateHolder {
    override fun describeContents(): Int = 0

    override fun getState(): JSObject {
        // The JSON keys differ from the field names, with title and description prefixed by
        // disabled.
        val result = JSObject(null as String?)
        result.putString("disabledTitle", title)
        result.putString("disabledDescription", description)
        result.putModelList("actions", actions)
        result.putStringMap("analyticsData", analyticsData)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeTypedList(actions)
        // The map is flattened as its size followed by key and value strings in iteration order,
        // so the creator must read the same count and pairs back in the order written above.
        dest.writeInt(analyticsData.size)
        for (entry in analyticsData) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_MAPPER = ResponseMapper(9) as (JSObject) -> DisabledMessage

        @JvmField
        val CREATOR: Parcelable.Creator<DisabledMessage> = DispatchingCreator<DisabledMessage>(18)
    }
}
