package kz.garroro.mobile.core_utils.json

/**
 * Each wrapping prepends one segment, so a failure two levels deep reads "outer.inner.leaf" while
 * infoMsg is passed through unchanged.
 */
class JSException(
    name: String,
    @JvmField val infoMsg: String,
) : Exception() {

    /**
     * Wraps a nested exception to attach a 'way' piece to it.
     * @param cause a nested exception
     * @param name path part to inject into exception
     */
    constructor(cause: JSException, name: String) : this("$name.${cause.path}", cause.infoMsg)

    @JvmField val path: String = name
    override val message: String get() = "Way: ${path}, message: ${infoMsg}"
}
