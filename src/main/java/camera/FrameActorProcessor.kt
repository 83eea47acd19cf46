/*
 * Passes each camera frame that carries a byte array to source's dispatch along with the actor.
 * Every dispatch result is forwarded to a DispatchFunction built on this processor.
 */
package camera

import app.dispatch3.ActorContextElement
import app.fragment3.DsInputHolder
import app.qr.flow.QrScanFragment
import app.scenario3.IconBinder
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import app.navigation3.DispatchFunction

class FrameActorProcessor(
    val source: DsInputHolder,
    val actor: ActorContextElement,
    val callback: QrScanFragment
) : FrameProcessor {

    override fun process(frame: Frame) {
        // Only frames backed by raw byte data are handed on.
        if (frame.dataClass == ByteArray::class.java) {
            val frameData = IconBinder.fromFrame(frame)
            val onResult = DispatchFunction(this, 2)
            // A new DispatchFunction is built for each frame, so each dispatch reports through its
            // own instance.
            source.dispatch(frameData, actor) { onResult(it) }
        }
    }
}
