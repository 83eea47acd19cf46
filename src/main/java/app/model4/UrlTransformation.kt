package app.model4

import android.os.Parcel
import android.os.Parcelable

/**
 * How the urls a mini app opens are rewritten. The rules are tried first (full pattern rules, then
 * prefix rules), then the maps (pattern to url, then prefix to replacement); a null part is
 * skipped.
 */
data class UrlTransformation(
    val prefixMap: Map<String, String>?,
    val patternMap: Map<String, String>?,
    val prefixRules: List<UrlRewrite>?,
    val patternRules: List<RedirectRule>?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeMap(dest, prefixMap)
        writeMap(dest, patternMap)
        // Each list is a 0 for null, or 1, its size and its items.
        if (prefixRules == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(prefixRules.size)
            for (rule in prefixRules) rule.writeToParcel(dest, flags)
        }
        if (patternRules == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(patternRules.size)
            for (rule in patternRules) rule.writeToParcel(dest, flags)
        }
    }

    // A 0 for null, or 1, the size and each key and value.
    private fun writeMap(dest: Parcel, map: Map<String, String>?) {
        if (map == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlTransformation> = ConfigParcelCreator<UrlTransformation>(19) as Parcelable.Creator<UrlTransformation>
    }
}
