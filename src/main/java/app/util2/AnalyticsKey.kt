package app.util2

/**
 * R8's merge of several fragments' companion objects (EcommCheckFragment, InternationalTransferFragment,
 * TransfersTypFragment: `companion object : AnalyticsKey()`) with a plain key object: the holders and
 * DI bindings create it with no argument, and [of] makes one for a navigation entry's key.
 */
open class AnalyticsKey @JvmOverloads constructor(
    /** The key this one stands for; null for the plain (companion / holder) instances. */
    @JvmField val key: String? = null
) {

    companion object {
        /** The key of a navigation entry. */
        @JvmStatic
        fun of(key: String?): AnalyticsKey = AnalyticsKey(key)
    }
}
