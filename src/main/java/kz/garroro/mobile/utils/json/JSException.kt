/*
 * Exception that carries a dotted path of call sites and an info text, and joins both into its
 * message.
 */
package kz.garroro.mobile.utils.json

class JSException(private val name: String, private val infoMsg: String) : Exception() {
    /**
     * Prefixes the path, so name "Outer" with a cause named "Inner" gives "Outer.Inner".
     */
    constructor(cause: JSException, name: String) : this(
        "$name.${cause.name}",
        cause.infoMsg
    )
    override val message: String
        get() = "Way: $name, message: $infoMsg"
}
