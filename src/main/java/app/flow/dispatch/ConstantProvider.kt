/*
 * Function returning TimedToken.value, read anew on every invoke call.
 */
package app.flow.dispatch


object ConstantProvider : Function0<Any> {
    override fun invoke() = TimedToken.value
}
