package app.callback3

/**
 * The paged data was cleared and nothing is loaded yet: listeners show their loading skeleton.
 */
class NoDataMarker : PagedState() {

    override fun getValue(): Any? = null

    override fun equals(other: Any?): Boolean = other is NoDataMarker

    override fun hashCode(): Int = NoDataMarker::class.hashCode()

    override fun toString(): String = "NoDataMarker"
}
