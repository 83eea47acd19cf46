package app.common

import capture.CaptureRequest
import concurrent.FutureUtils
import futures.FutureCompleter
import java.util.Objects
import pending.PendingResult
import pipeline.PipelineOwner
import pipeline.PipelineStage
import pipeline.PipelineStep
import results.ResultSink
import session.SessionController
import tasks.TaskOutput
import tasks.TaskRunnable

/**
 * The capture pipeline runnables that R8 merged into DialogClickListener (kind 22 forwards a step's pending
 * result to its sink once the controller completes it, kind 23 starts a stage, kind 24 completes a session
 * controller's completer), split out as they stood there. No project file builds DialogClickListener with
 * these kinds; they stand on camera pipeline copies that are not built, so they stay listed.
 */
class CapturePipelineTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            22 -> {
                val step = (target as CaptureRequest).step as PipelineStep
                // A completed step is skipped so its result is not delivered twice.
                if (!step.completed) {
                    val owner = step.owner as PipelineOwner
                    Objects.toString(owner.currentState)
                    val controller = owner.controller
                    controller.prepare()
                    // The listener runs on the owner's executor once the controller's pending
                    // result completes, forwarding into the step's sink and output.
                    FutureUtils.wrap(controller.pendingResult as PendingResult).addListener(
                        TaskRunnable(6, step, step.resultSink as ResultSink, step.output as TaskOutput),
                        owner.executor
                    )
                }
            }
            23 -> (target as PipelineStage).start()
            24 -> ((target as SessionController).completer as FutureCompleter).complete(null)
        }
    }
}
