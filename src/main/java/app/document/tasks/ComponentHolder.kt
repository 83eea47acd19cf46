package app.document.tasks

import app.startup.StartupTasks
import app.ui.widget.ItemViewHolder

object ComponentHolder {
    val sharedState = StartupTasks(28)

    /**
     * Must be assigned before any task runs, because reading it earlier throws.
     */
    lateinit var component: ItemViewHolder
}
