package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * A prefix replace of a url: a url starting with [prefix] (case ignored) gets [replacement] in its
 * place.
 */
data class UrlRewrite(
    val prefix: String,
    val replacement: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prefix)
        dest.writeString(replacement)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlRewrite> = ConfigParcelCreator<UrlRewrite>(17) as Parcelable.Creator<UrlRewrite>

        /** Reads one rewrite from its "from" and "to" keys. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val FACTORY = ConfigModelReader(4) as (JSObject) -> UrlRewrite
    }
}
