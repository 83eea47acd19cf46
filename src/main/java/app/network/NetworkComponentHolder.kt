package app.network

/**
 * Holder of the network unit's component, set once the network is built; the feature dependency
 * builders read it from here.
 */
object NetworkComponentHolder {
    @JvmStatic
    lateinit var component: NetworkComponent
}
