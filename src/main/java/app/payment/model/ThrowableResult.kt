/*
 * A State carrying a throwable and, optionally, a list of items.
 */
package app.payment.model

class ThrowableResult(
    val throwable: Throwable,
    val items: ArrayList<*>? = null
) : State()
