package app.ui.tasks

import com.appsflyer.AFLogger

/**
 * The AppsFlyer logger runnable that R8 merged into TaskRunnable (kind 25), split out as it stood
 * there. No project file builds TaskRunnable with kind 25, so it stays listed.
 */
class AppsFlyerLogTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            25 -> {
                val function1 = target as (Any) -> Unit
                AFLogger.b(function1)
            }
        }
    }
}
