package checkout

/**
 * The checkout unit's component, as ArrestedListener kind 2 reads it for the bill-info view model:
 * its repository (a repository.CheckoutRepository) and its resources (an app.resources.ResourceProvider).
 */
interface CheckoutComponent {
    val repository: Any?
    val resources: Any?
}

object CheckoutComponentHolder {
    /**
     * Must be assigned before the first read, because reading it earlier throws.
     */
    @JvmStatic
    lateinit var component: CheckoutComponent

    @JvmStatic
    fun get(): CheckoutComponent = component
}
