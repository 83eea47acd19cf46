package entrance2

import app.miniapp2.MiniAppAuthBinding
import app.startup.StartupTasks

/**
 * Holder for the entrance component with static references
 */
object EntranceComponentHolder {
    @JvmStatic
    @get:JvmName("componentValue")
    lateinit var component: MiniAppAuthBinding
    // The same component under the names its readers call it by.
    @JvmStatic
    fun getComponent(): MiniAppAuthBinding = component
    @JvmStatic
    fun get(): MiniAppAuthBinding = component
    @JvmStatic
    fun component(): MiniAppAuthBinding = component

    /**
     * Loads the holder before a screen of the entrance unit reads it (CredentialsBaseFragment's
     * constructor); the holder keeps no state of its own to prepare, the component is assigned by
     * the code that builds the unit.
     */
    @JvmStatic
    fun init() = Unit


    @JvmStatic
    val defaults = StartupTasks(24)
}
