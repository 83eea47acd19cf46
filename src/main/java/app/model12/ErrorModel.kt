/*
 * Carries an optional title, description and action list for an error, and can be written to a
 * Parcel or exported as a JSObject through getState. In the parcel, the two strings come first,
 * then an int flag for actions followed, when it is 1, by a count and each action; TransferPair
 * parsing reads one of these after its own presence flag.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Action
import app.json.JSObject
import app.json.StateHolder

data class ErrorModel(
    val title: String?,
    val actions: List<Action>?,
    val description: String?
) : Parcelable, StateHolder {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        if (actions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(actions.size)
            actions.forEach { it.writeToParcel(dest, flags) }
        }
    }

    // Reports the fields in title, description, actions order.
    override fun toString(): String {
        return "ErrorModel(title=$title, description=$description, actions=$actions)"
    }

    /**
     * Null fields count as 0, so an error with all three fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = result * 31 + (description?.hashCode() ?: 0)
        return result * 31 + (actions?.hashCode() ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorModel> = RateParcelCreator(28) as Parcelable.Creator<ErrorModel>
    }

    override fun getState(): JSObject {
        return JSObject(null as String?).apply {
            putNonBlankString("title", title)
            putNonBlankString("description", description)
            putList("actions", actions)
        }
    }

}
