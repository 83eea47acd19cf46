package app.lazy

/** Lazy values of the location and popup bindings (ScreenBinding roles 7 and 14). */
object LazyHelper {

    /** A value computed by [initializer] on first access, once (synchronized, as `lazy {}`). */
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
