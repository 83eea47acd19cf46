package entrance2

import app.miniapp2.MiniAppAuthBinding
import app.startup.StartupTasks

/**
 * Holder for the entrance component with static references
 */
object EntranceComponentHolder {
    @JvmStatic
    lateinit var component: MiniAppAuthBinding

    @JvmStatic
    val defaults = StartupTasks(24)
}
