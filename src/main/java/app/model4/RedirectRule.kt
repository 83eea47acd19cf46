package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * A full replace of a url: a url matching [pattern] is opened as [target] instead.
 */
data class RedirectRule(
    val pattern: String,
    val target: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pattern)
        dest.writeString(target)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedirectRule> = ConfigParcelCreator<RedirectRule>(15) as Parcelable.Creator<RedirectRule>

        /** Reads one rule from its "from" and "to" keys. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val FACTORY = ConfigModelReader(2) as (JSObject) -> RedirectRule
    }
}
