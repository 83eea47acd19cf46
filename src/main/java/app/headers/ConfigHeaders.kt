/*
 * Holds an optional list of strings and an optional insertion-ordered string-to-string map as a
 * Parcelable value, compared and hashed over both fields. The companion shares one ComponentParser
 * instance under three names and supplies the CREATOR. writeToParcel puts the list first, then the
 * map, so any reader must take them back in that order.
 */
package app.headers

import android.os.Parcel
import android.os.Parcelable
import app.blocks3.ComponentParser
import app.parcel12.ActionCreator

public class ConfigHeaders(
    public final val kspHeaders: ArrayList<String>?,
    public final val defaultHeaders: LinkedHashMap<String, String>?
) : Parcelable {

    public companion object {
        @JvmField
        internal val headersFactory: ComponentParser = ComponentParser(16)
        /** The same reader under the name config readers use. */
        internal val parser: ComponentParser get() = headersFactory
        /** The same reader under the name the global search reads its request headers by. */
        internal val MAPPER: ComponentParser get() = headersFactory
        @JvmField
        public final val CREATOR: Parcelable.Creator<ConfigHeaders> = ActionCreator(13) as Parcelable.Creator<ConfigHeaders>
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigHeaders) return false
        if (kspHeaders != other.kspHeaders) return false
        if (defaultHeaders != other.defaultHeaders) return false
        return true
    }

    public override fun hashCode(): Int {
        // Nulls hash as 0, so the result is 31 times the list hash plus the map hash; with both
        // fields null it is 0.
        var result = 31 * (kspHeaders?.hashCode() ?: 0)
        result += (defaultHeaders?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "ConfigHeaders(kspHeaders=$kspHeaders, defaultHeaders=$defaultHeaders)"
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(kspHeaders)
        // The flag keeps a null map apart from an empty one: null writes just 0, while an empty
        // map writes 1 and then a size of 0.
        if (defaultHeaders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(defaultHeaders.size)
            // Pairs go out in the map's insertion order as key then value, after the size that
            // tells a reader how many pairs follow.
            for ((key, value) in defaultHeaders) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    public override fun describeContents(): Int {
        return 0
    }
}
