package app.timeline

/** Something that dispatches its pending work when told (app.ui.tasks.TaskRunnable kind 11 dispatches it from the posted task). */
interface Dispatchable {
    fun dispatch()
}
