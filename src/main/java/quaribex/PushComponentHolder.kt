/*
 * Holds the process-wide PushComponent, which must be assigned before any getter runs, and
 * launches push-state syncs on the component's own launcher.
 */
package quaribex

import app.startup.StartupTasks

object PushComponentHolder {

    /**
     * Renames the JVM getter so it cannot clash with getComponent().
     */
    @get:JvmName("componentValue")
    lateinit var component: PushComponent
    // The same component under the names its readers call it by.
    fun getComponent(): PushComponent = component
    fun getInstance(): PushComponent = component


    val pushEvents = StartupTasks(9)

    fun updatePushState(pushComponent: PushComponent, force: Boolean = false, enabled: Boolean? = null) {
        pushComponent.tokenStore.value.launch {
            pushComponent.pushController.value.syncPushState(force, enabled)
        }
    }
}
