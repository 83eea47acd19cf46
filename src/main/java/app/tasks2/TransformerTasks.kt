package app.tasks2

import immutable.ListBuilder
import player.ListenerTask
import relay.ListenerRelay
import transform.Clip
import transform.ClipSequence
import transform.ExportCompletion
import transform.ExportPipeline
import transform.ExportResult
import transform.TransformSession
import androidx.media3.common.util.Assertions as Checks
import androidx.media3.common.util.Util as Platform
import util.TaskHandler

/**
 * The Media3 transformer tasks that R8 merged into TaskRunnable (the listener relay's export result post, 20,
 * and the export completion that moves the session to its next stage, 21), split out as they stood there. No
 * file builds them; Media3's transformer runs its own.
 */
class TransformerTasks(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            20 -> {
                target as ListenerRelay
                argument as ExportResult
                (target.handler as TaskHandler).post(-1, ListenerTask(target, argument))
            }
            21 -> {
                target as ExportCompletion
                val inputs = (argument as ListBuilder).build()
                val encoderNames = target.encoderNames
                // Encoder names replace the builder's values only when present; a null leaves the
                // earlier value.
                val audioEncoder = encoderNames.audioEncoder as String?
                val videoEncoder = encoderNames.videoEncoder as String?
                val session = target.owner.session as TransformSession
                session.resultBuilder.processedInputs.append(inputs)
                val resultBuilder = session.resultBuilder
                if (audioEncoder != null) {
                    resultBuilder.audioEncoderName = audioEncoder
                }
                if (videoEncoder != null) {
                    resultBuilder.videoEncoderName = videoEncoder
                }
                // The active export is cleared before the stage decides what runs next.
                session.activeExport = null
                val stage = session.stage
                // Stage 1 leads to the clip rewrite below; stages 4 and 7 and up finish directly,
                // and stage 6 also sets optimization result 1.
                if (stage != 1) {
                    if (stage == 2) {
                        session.pipeline = null
                        session.stage = 3
                        ExportPipeline.timeoutMs
                        throw NullPointerException()
                    }
                    if (stage == 3) {
                        session.stage = 4
                        throw NullPointerException()
                    }
                    if (stage != 5) {
                        if (stage == 6) {
                            resultBuilder.optimizationResult = 1
                            TransformSession.finish(session)
                        } else {
                            TransformSession.finish(session)
                        }
                        return
                    }
                    session.stage = 6
                    val composition = session.composition
                    Checks.checkNotNull(composition)
                    val clip = (composition.sequences[0] as ClipSequence).clips[0] as Clip
                    Checks.checkNotNull<Any?>(null)
                    val clipping = clip.mediaItem.clipping
                    throw NullPointerException()
                }
                // From stage 1 the plan is rebuilt with every clip flagged as adjusted, and the
                // pipeline moves from state 1 to 2.
                session.stage = 2
                val composition = session.composition
                val editedPlan = composition.copy()
                val list = ArrayList<ClipSequence>()
                var sequenceIndex = 0
                while (true) {
                    val sequences = composition.sequences
                    if (sequenceIndex >= sequences.size) {
                        break
                    }
                    val clips = (sequences[sequenceIndex] as ClipSequence).clips
                    val list1 = ArrayList<Clip>()
                    for (clipIndex in 0 until clips.size) {
                        val clip = clips[clipIndex] as Clip
                        val clipBuilder = clip.buildUpon()
                        // Only the first clip in each sequence has its clipping start rebuilt.
                        if (clipIndex == 0) {
                            val mediaItem = clip.mediaItem
                            val clippingBuilder = mediaItem.clipping.buildUpon()
                            val clipping = mediaItem.clipping
                            clippingBuilder.setStartPositionMs(Platform.usToMs(0L) + clipping.startPositionMs)
                            val newClipping = clippingBuilder.build()
                            val mediaItemBuilder = mediaItem.buildUpon()
                            mediaItemBuilder.setClipping(newClipping)
                            clipBuilder.setMediaItem(mediaItemBuilder.build())
                        }
                        clipBuilder.adjusted = true
                        list1.add(clipBuilder.build())
                    }
                    list.add(ClipSequence(list1))
                    sequenceIndex++
                }
                editedPlan.setSequences(list)
                editedPlan.build()
                val pipeline = session.pipeline!!
                // The pipeline must be in state 1 here, and the !! requires one to exist.
                Checks.checkState(pipeline.state == 1)
                pipeline.state = 2
                throw NullPointerException()
            }
        }
    }
}
