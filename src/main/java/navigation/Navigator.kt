package navigation

/**
 * A navigator as DelegateHolder's configured-screen role reads it: its [config] is cast to
 * navconfig.HomeConfig. Nothing tells more of it.
 */
interface Navigator {
    val config: Any?
}
