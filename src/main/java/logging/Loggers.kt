package logging

import app.callback.ErrorLogger

/**
 * The error log of an owner (a component's `by lazy` logger, or one taken where a failure is
 * caught): the app's [ErrorLogger] tagged with the owner's class, as [wrapClassOf] gives it.
 */
object Loggers {

    @JvmStatic
    fun of(owner: Any): ErrorLogger = wrapClassOf(owner)

    /** Same as [of]. */
    @JvmStatic
    fun loggerFor(owner: Any): ErrorLogger = of(owner)

    /** Same as [of]. */
    @JvmStatic
    fun forObject(owner: Any): ErrorLogger = of(owner)

    /** Same as [of]. */
    @JvmStatic
    fun forOwner(owner: Any): ErrorLogger = of(owner)

    /** Same as [of]. */
    @JvmStatic
    fun create(owner: Any): ErrorLogger = of(owner)
}
