package app.callback3

/**
 * A state of paged data handed to a [WeakListener]: the data loaded so far ([payload], null when
 * none), and by its subclass whether it is a failure ([FailedResult]) or still loading
 * ([NoDataMarker]).
 */
abstract class PagedState {

    abstract fun getValue(): Any?

    /** The data this state carries; null when nothing has been loaded. */
    val payload: Any?
        get() = getValue()
}
