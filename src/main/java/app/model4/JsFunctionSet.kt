package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * The JS functions a web page may call, under the page's interface [name].
 */
data class JsFunctionSet(
    val name: String,
    val functions: List<String>,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeStringList(functions)
    }

    /** The companion is the reader of a set from its "name" and "functions" keys. */
    @Suppress("UNCHECKED_CAST")
    companion object : (JSObject) -> JsFunctionSet by (ConfigModelReader(3) as (JSObject) -> JsFunctionSet) {
        @JvmField
        val CREATOR: Parcelable.Creator<JsFunctionSet> = ConfigParcelCreator<JsFunctionSet>(16) as Parcelable.Creator<JsFunctionSet>
    }
}
