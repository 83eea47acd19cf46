package signals

/** Something that is fired once its moment comes (app.ui.tasks.TaskRunnable kind 10 fires it from the posted task). */
interface Trigger {
    fun fire()
}
