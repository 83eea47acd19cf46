package app.sync

import app.startup.StartupTasks

object ComponentHolder {
    // Must be assigned before first access
    @get:JvmName("componentValue")
    lateinit var component: BadgesUnitInterface

    // The same component under the names its readers call it by.
    fun getComponent(): BadgesUnitInterface = component

    fun component(): BadgesUnitInterface = component

    fun get(): BadgesUnitInterface = component

    val fallback: StartupTasks = StartupTasks(13)
}
