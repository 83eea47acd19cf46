package module

/**
 * The module unit's component, as ArrestedListener kind 20 reads it for the module view model:
 * its storage (a views.ViewStateStore) and its dispatcher (a dispatch.Dispatcher).
 */
interface ModuleComponent {
    val storage: Any?
    val dispatcher: Any?
}

object ModuleComponentHolder {
    /**
     * Must be assigned before the first read, because reading it earlier throws.
     */
    @JvmStatic
    lateinit var component: ModuleComponent

    @JvmStatic
    fun get(): ModuleComponent = component
}
