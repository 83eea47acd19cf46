package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * The parcel creator of the mini-app configuration models (same kind numbers as the merged
 * app.oauth.error.TypedParcelCreator, whose kinds 6, 7, 10, 12, 13 and 15 to 19 and 21 hand on to
 * this): 6 [ApiConfigurations], 7 [CameraVideoConfig], 10 [ModalMode], 12 [CookieConfig],
 * 13 [Experiment], 15 [RedirectRule], 16 [JsFunctionSet], 17 [UrlRewrite], 18 [RouteConfigurations],
 * 19 [UrlTransformation], 21 [WebsocketConfig]. Kinds 14 and 20 are [FlowParcelCreator]'s.
 * Each branch reads the fields in the order that class's writeToParcel writes them; a nullable
 * value is a flag int (0 = null) followed by the value only when nonzero.
 */
class ConfigParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = readAny(source) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        6 -> arrayOfNulls<ApiConfigurations>(size)
        7 -> arrayOfNulls<CameraVideoConfig>(size)
        10 -> arrayOfNulls<ModalMode>(size)
        12 -> arrayOfNulls<CookieConfig>(size)
        13 -> arrayOfNulls<Experiment>(size)
        15 -> arrayOfNulls<RedirectRule>(size)
        16 -> arrayOfNulls<JsFunctionSet>(size)
        17 -> arrayOfNulls<UrlRewrite>(size)
        18 -> arrayOfNulls<RouteConfigurations>(size)
        19 -> arrayOfNulls<UrlTransformation>(size)
        else -> arrayOfNulls<WebsocketConfig>(size)
    } as Array<T?>

    fun readAny(source: Parcel): Any {
        return when (kind) {
            6 -> ApiConfigurations(readStringMap(source))
            7 -> CameraVideoConfig(readNullableInt(source), readNullableInt(source))
            10 -> ModalMode(source.readParcelable<EnablableItem>(ModalMode::class.java.classLoader))
            12 -> CookieConfig(source.readString(), source.createStringArrayList(), source.createStringArrayList())
            13 -> Experiment(source.readString()!!, readStringMap(source))
            15 -> RedirectRule(source.readString()!!, source.readString()!!)
            16 -> JsFunctionSet(source.readString()!!, source.createStringArrayList()!!)
            17 -> UrlRewrite(source.readString()!!, source.readString()!!)
            18 -> RouteConfigurations(
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.createStringArrayList(),
                if (source.readInt() != 0) UrlTransformation.CREATOR.createFromParcel(source) else null,
                source.createStringArrayList(),
                source.createStringArrayList(),
                readNullableBoolean(source),
                source.readParcelable<EnablableItem>(RouteConfigurations::class.java.classLoader)
            )
            19 -> UrlTransformation(
                readStringMap(source),
                readStringMap(source),
                readList(source) { UrlRewrite.CREATOR.createFromParcel(it) },
                readList(source) { RedirectRule.CREATOR.createFromParcel(it) }
            )
            else -> WebsocketConfig(source.readInt() != 0, readNullableInt(source))
        }
    }

    internal fun readNullableInt(source: Parcel): Int? =
        if (source.readInt() != 0) source.readInt() else null

    internal fun readNullableBoolean(source: Parcel): Boolean? =
        if (source.readInt() != 0) source.readInt() != 0 else null

    /** A flag int (0 = null), then the entry count and that many key and value strings. */
    private fun readStringMap(source: Parcel): LinkedHashMap<String, String>? =
        if (source.readInt() != 0) readMapEntries(source, source.readInt()) else null

    internal fun readMapEntries(source: Parcel, size: Int): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>(size)
        var i = 0
        while (i != size) {
            // Both key and value must be non-null; a null string here throws instead of being stored.
            map[source.readString()!!] = source.readString()!!
            i++
        }
        return map
    }

    /** A flag int (0 = null), then the item count and the items written inline. */
    private fun <E> readList(source: Parcel, read: (Parcel) -> E): ArrayList<E>? {
        if (source.readInt() == 0) return null
        val size = source.readInt()
        val list = ArrayList<E>(size)
        var i = 0
        while (i != size) {
            list.add(read(source))
            i++
        }
        return list
    }
}

/**
 * The JSON readers of the configuration models (same kind numbers as the merged
 * app.model4.ResponseMapper, whose kinds 2 to 4 hand on to this): 2 [RedirectRule],
 * 3 [JsFunctionSet], 4 [UrlRewrite].
 */
class ConfigModelReader(@JvmField val kind: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        val json = value as JSObject
        return when (kind) {
            2 -> RedirectRule(json.getString2("from"), json.getString2("to"))
            3 -> JsFunctionSet(json.getString2("name"), json.getStringList("functions"))
            else -> UrlRewrite(json.getString2("from"), json.getString2("to"))
        }
    }
}

/**
 * The JSON readers of the configuration models that the merged app.backdrop.ComponentMapper held
 * under the same names (its values hand on to these).
 */
object ConfigMappers {

    @JvmField
    val CAMERA_VIDEO_CONFIG: (JSObject) -> CameraVideoConfig = {
        CameraVideoConfig(
            it.getIntOpt("maxDurationSec"),
            it.getIntOpt("trimMinDurationSec")
        )
    }

    @JvmField
    val COOKIE_CONFIG: (JSObject) -> CookieConfig = {
        CookieConfig(
            it.getStringOpt("regionCookie"),
            it.getStringList("defaultCookies"),
            it.getStringArrayOpt("kspCookies")
        )
    }

    /** Both "branch" and "analytics" are read with required getters. */
    @JvmField
    val EXPERIMENT: (JSObject) -> Experiment = {
        Experiment(
            it.getString2("branch"),
            it.getStringMap("analytics")
        )
    }

    /** "payload" is kept as raw JSObject for the feature's own code to read. */
    @JvmField
    val FEATURE: (JSObject) -> Feature = {
        Feature(
            it.getString2("name"),
            it.getObjectOpt("experiment", Experiment.factory),
            it.getJSObjectOpt("payload")
        )
    }
}
