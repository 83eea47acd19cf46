package app.sync

import app.startup.StartupTasks
import app.kid.AlertDialogBuilder

object ComponentHolder {
    // Must be assigned before first access
    lateinit var component: AlertDialogBuilder

    val fallback: StartupTasks = StartupTasks(13)
}
