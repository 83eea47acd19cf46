package links

/**
 * The target of a text link whose click calls back into the screen (LinkClickListener kind 0):
 * it names the [Holder] whose callback the click invokes, with the source's value when the source
 * is a [CallbackValue].
 */
interface CallbackSource {

    /** The holder of the click callback; null once there is none, and the click does nothing. */
    fun holder(): Holder?

    /** What a link's click calls: the callback, set by the screen that shows the link. */
    interface Holder {
        val callback: ((Any?) -> Unit)?
    }
}

/** A [CallbackSource] that carries the [value] its click hands to the holder's callback. */
interface CallbackValue<T> : CallbackSource {
    val value: T
}
