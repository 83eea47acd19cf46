package iterables

/**
 * The collection helpers the R8-merged lambdas call statically with a Function1 of their own: [matches] (the settings
 * screen, ElveRaFragment, shows its theme cell when any feature of the "settingsMiniapp" list is the dark theme one)
 * and [map] (ArrestedListener maps the "platformSettings" features to their settings).
 */
object IterableUtils {

    /** True when [predicate] gives true for at least one item; false for none or an empty iterable. */
    @JvmStatic
    fun <T> matches(items: Iterable<T>, predicate: (T) -> Any?): Boolean = items.any { predicate(it) == true }

    /** The items, each through [transform], in their order. */
    @JvmStatic
    fun <T, R> map(items: Iterable<T>, transform: (T) -> R): List<R> = items.map(transform)
}
