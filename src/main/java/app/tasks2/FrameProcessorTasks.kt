package app.tasks2

import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil
import effects.EffectErrorRelay
import java.util.concurrent.CountDownLatch
import video.FrameProcessor
import video.FrameRenderer
import video.FrameStage
import video.FrameTask
import video.TaskExecutor
import video.ThrowingTask

/**
 * The Media3 effect tasks that R8 merged into TaskRunnable (the video frame processor's flush, its renderer's
 * and stage's error reports, the task executor's guarded run; tasks 5 to 8), split out as they stood there. No
 * file builds them; Media3's effect pipeline runs its own.
 */
class FrameProcessorTasks(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            5 -> {
                target as FrameProcessor
                argument as CountDownLatch
                (target.executor as TaskExecutor).submit(FrameTask(target, argument, 1))
            }
            6 -> {
                target as FrameRenderer
                argument as GlUtil.GlException
                target.errorListener.onError(VideoFrameProcessingException.a(argument))
            }
            7 -> {
                target as EffectErrorRelay
                argument as VideoFrameProcessingException
                (target.stage as FrameStage).listener.onError(argument)
            }
            8 -> {
                argument as ThrowingTask
                target as TaskExecutor
                // Any Exception from the task is passed to the executor instead of escaping this
                // thread.
                try {
                    argument.run()
                } catch (exception: Exception) {
                    target.handleException(exception)
                }
            }
        }
    }
}
