/*
 * Carries an optional error title and description with a list of ActionItem, and exposes the same
 * data as a JSObject state, as a Parcel, and through its own hashCode and toString.
 */
package app.category

import account5.ActionItem
import app.json.JSObject
import app.json.StateHolder

data class ErrorData(
   val title: String?,
   val actions: List<ActionItem>,
   val description: String?
) : android.os.Parcelable, StateHolder {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<ErrorData> = app.transfer.model3.ParcelCreator(14)

        @kotlin.jvm.JvmField
        val FACTORY = app.transfer.model3.ItemsPagerAdapter(24)
    }

    override fun describeContents(): Int = 0

    /**
     * Starts from a JSObject built with a null string, then adds title, description and actions
     * under those keys.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putNonBlankString("title", title)
            putNonBlankString("description", description)
            putList("actions", actions)
        }

    // Hashed and printed in title, description, actions order.
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = result * 31 + (description?.hashCode() ?: 0)
        return result * 31 + actions.hashCode()
    }

    override fun toString(): String =
        "ErrorData(title=$title, description=$description, actions=$actions)"

    /**
     * The Parcel order differs from the constructor order: title, description, then the action
     * count followed by each action, so a reader must follow this order rather than the property
     * order.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(actions.size)
        val iterator = actions.iterator()
        while (iterator.hasNext()) iterator.next().writeToParcel(dest, flags)
    }

}
