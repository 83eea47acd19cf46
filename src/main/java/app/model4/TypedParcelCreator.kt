/*
 * Rebuilds this package's configuration models from parcels, where the instance's kind picks the
 * model. Nested models are read inline through a creator of their own kind. Flagged ints, maps and
 * lists share one layout: a 0 for null, else 1 then the value or a count and elements. Each reader
 * must consume exactly what its writer emitted, or every later read goes out of step.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's mini-app configuration models: their cases of the merged
 * app.oauth.error.TypedParcelCreator, with the same kind numbers. Each reads the fields in the order
 * the class's writeToParcel writes them: a 0/1 flag before each nullable nested model, map or
 * boxed value. Kinds 14 (FlowConfiguration) and 20 (WebConfigurationMiniApp) are not among them
 * yet: they wait for app.net.PartPlacement.
 */
class TypedParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(source: Parcel): Any = when (kind) {
        6 -> ApiConfigurations(readFlaggedMap(source))
        7 -> CameraVideoConfig(readFlaggedInt(source), readFlaggedInt(source))
        10 -> ModalMode(source.readParcelable(ModalMode::class.java.classLoader))
        12 -> CookieConfig(source.readString(), source.createStringArrayList(), source.createStringArrayList())
        // A field that is not nullable ends its read in !!, so a null string in the parcel throws
        // instead of building the model.
        13 -> Experiment(source.readString()!!, readFlaggedMap(source))
        15 -> RedirectRule(source.readString()!!, source.readString()!!)
        16 -> JsFunctionSet(source.readString()!!, source.createStringArrayList()!!)
        17 -> UrlRewrite(source.readString()!!, source.readString()!!)
        // Reads five string lists, a flagged UrlTransformation, two more lists, a flagged Boolean,
        // then the container mode with its class header.
        18 -> RouteConfigurations(
            source.createStringArrayList(),
            source.createStringArrayList(),
            source.createStringArrayList(),
            source.createStringArrayList(),
            source.createStringArrayList(),
            if (source.readInt() != 0) createFromParcelOf(19, source) as UrlTransformation else null,
            source.createStringArrayList(),
            source.createStringArrayList(),
            if (source.readInt() != 0) source.readInt() != 0 else null,
            source.readParcelable(RouteConfigurations::class.java.classLoader),
        )
        // Rewrites and redirects arrive as flagged lists whose elements are read inline as kinds
        // 17 and 15.
        19 -> UrlTransformation(
            readFlaggedMap(source),
            readFlaggedMap(source),
            readFlaggedList(source) { createFromParcelOf(17, it) as UrlRewrite },
            readFlaggedList(source) { createFromParcelOf(15, it) as RedirectRule },
        )
        // The first int is the Boolean as 0 or 1, and the flagged int follows.
        21 -> WebsocketConfig(source.readInt() != 0, readFlaggedInt(source))
        else -> throw IllegalArgumentException("No mini-app configuration of kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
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
        21 -> arrayOfNulls<WebsocketConfig>(size)
        else -> throw IllegalArgumentException("No mini-app configuration of kind $kind")
    }

    private companion object {
        fun createFromParcelOf(kind: Int, source: Parcel): Any = TypedParcelCreator(kind).createFromParcel(source)

        /**
         * The input [0] gives null, and [1, 42] gives 42.
         */
        fun readFlaggedInt(source: Parcel): Int? = if (source.readInt() != 0) source.readInt() else null

        /** A 0 flag is a null map; else a count, then that many key and value strings. */
        fun readFlaggedMap(source: Parcel): LinkedHashMap<String, String>? {
            if (source.readInt() == 0) return null
            val size = source.readInt()
            val map = LinkedHashMap<String, String>(size)
            // Each entry is read as a key then a value, into a LinkedHashMap that keeps parcel
            // order. A repeated key keeps its last value.
            repeat(size) { map[source.readString()!!] = source.readString()!! }
            return map
        }

        fun <T> readFlaggedList(source: Parcel, read: (Parcel) -> T): List<T>? {
            if (source.readInt() == 0) return null
            val size = source.readInt()
            // The size is also the initial capacity, so a size of 0 gives an empty list, not null.
            return ArrayList<T>(size).apply { repeat(size) { add(read(source)) } }
        }
    }
}
