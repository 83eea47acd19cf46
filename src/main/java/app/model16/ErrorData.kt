/*
 * Carries an error's title, description and list of actions. It can be turned into a JSObject
 * state, written to a Parcel, or built from a JSObject through DEFAULT_FACTORY.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable
import actions.model.Action as ServerBannerAction
import app.json.JSObject
import app.json.StateHolder
import app.zenrador.ResponseMapper
import app.parcel16.ParcelFactory

class ErrorData(
    val title: String?,
    val actions: List<ServerBannerAction>,
    val description: String?,
) : StateHolder, Parcelable {

    /**
     * The cast picks JSObject's nullable-String constructor. Title and description are added
     * through putNonBlankString and the actions through putModelList.
     */
    override fun getState(): JSObject = JSObject(null as String?).also {
            it.putNonBlankString("title", title)
            it.putNonBlankString("description", description)
            it.putModelList("actions", actions)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorData) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (actions != other.actions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + actions.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorData(title=$title, description=$description, actions=$actions)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes title, description, then actions, unlike the constructor's order of title, actions,
     * description; the CREATOR must follow the written order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeTypedList(ArrayList(actions))
    }

    companion object {

        /**
         * Function value that maps a JSObject to an ErrorData, exposed as a static field.
         */
        @JvmField
        val DEFAULT_FACTORY: (JSObject) -> ErrorData = ResponseMapper(29) as (JSObject) -> ErrorData

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorData> = ParcelFactory(9) as Parcelable.Creator<ErrorData>

    }

}
