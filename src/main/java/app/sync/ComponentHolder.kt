package app.sync

import app.startup.StartupTasks
import app.kid.AlertDialogBuilder

object ComponentHolder {
    // Must be assigned before first access
    @get:JvmName("componentValue")
    lateinit var component: AlertDialogBuilder

    // The same component under the names its readers call it by.
    fun getComponent(): AlertDialogBuilder = component

    fun component(): AlertDialogBuilder = component

    val fallback: StartupTasks = StartupTasks(13)
}
