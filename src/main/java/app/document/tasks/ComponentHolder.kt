package app.document.tasks

import app.startup.StartupTasks
import app.ui.widget.ItemViewHolder

object ComponentHolder {
    val sharedState = StartupTasks(28)

    /**
     * Must be assigned before any task runs, because reading it earlier throws.
     */
    @get:JvmName("componentValue")
    lateinit var component: ItemViewHolder
    // The same component under the names its readers call it by.
    fun getComponent(): ItemViewHolder = component
    fun get(): ItemViewHolder = component
    fun getInstance(): ItemViewHolder = component

}
