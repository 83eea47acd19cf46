package app.timeline

/** Something whose pending work is dispatched when its posted task runs (app.ui.tasks.TaskRunnable kind 11 dispatches it). */
interface Dispatchable {
    fun dispatch()
}
