/*
 * Attaches one throwable to another as suppressed through reflection, using Throwable's
 * addSuppressed method when it can be found.
 */
package app.suppress

import java.lang.reflect.Method

open class ThrowableSuppressor() {

    // The argument is not used.
    constructor(i: Int) : this()

    /**
     * As a Kotlin object, its init runs once on first use and keeps the public addSuppressed
     * overload that takes exactly one Throwable, or null when there is none.
     */
    object SuppressedHolder {
        val addSuppressedMethod: Method?

        init {
            var foundAddMethod: Method? = null
            val allMethods = Throwable::class.java.methods

            for (method in allMethods) {
                if (method.name == "addSuppressed") {
                    val params = method.parameterTypes
                    val paramType = if (params.size == 1) params[0] else null
                    if (paramType == Throwable::class.java) {
                        foundAddMethod = method
                        break
                    }
                }
            }

            addSuppressedMethod = foundAddMethod

            for (method in allMethods) {
                if (method.name == "getSuppressed") break
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        with(receiver = SuppressedHolder) {
            // When no method was found the call does nothing; exceptions thrown by Method.invoke
            // reach the caller.
            addSuppressedMethod?.invoke(cause, exception)
        }
    }
}
