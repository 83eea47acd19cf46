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


    @JvmStatic
    val defaults = StartupTasks(24)
}
