package deferred

/** A task whose work runs later (app.ui.tasks.TaskRunnable kind 7 executes it from the posted task). */
interface DeferredTask {
    fun execute()
}
