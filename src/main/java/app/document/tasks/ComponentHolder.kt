package app.document.tasks

import app.startup.StartupTasks

object ComponentHolder {
    val sharedState = StartupTasks(28)

    /**
     * Must be assigned before any task runs, because reading it earlier throws.
     */
    @get:JvmName("componentValue")
    internal lateinit var component: DocumentComponent
    // The same component under the names its readers call it by.
    internal fun getComponent(): DocumentComponent = component
    internal fun get(): DocumentComponent = component
    internal fun getInstance(): DocumentComponent = component
    internal fun component(): DocumentComponent = component

}
