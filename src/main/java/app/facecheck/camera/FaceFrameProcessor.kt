/*
 * Feeds camera frames to the face-check scenario one at a time. A frame may first notify the
 * widget on the main thread. If the scenario is neither busy nor paused, it aligns the border to
 * the frame and marks the scenario busy before analysing on the IO dispatcher. The service result,
 * or a failure, is passed back through the scenario's executeSuspend.
 */
package app.facecheck.camera

import app.facecheck.border.alignBorderWidget
import app.result3.StepErrorDetails
import app.sheet.ErrorLabelFactory
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl
import kz.garroro.mobile.modules.common.facecheck.util.toFrameData

internal class FaceFrameProcessor(
    private val widget: FaceCheckWidgetImpl,
) : FrameProcessor {

    override fun process(frame: Frame) {
        if (widget.resumeJob != null) {
            // Called for every frame while a resume job is set, on a fresh main-thread scope each
            // time.
            CoroutineScope(Dispatchers.Main).launch { widget.onFrameReceived() }
        }

        val scenario = widget.scenario ?: return

        // Frames that cannot be converted are dropped without touching the busy flag.
        val data = frame.toFrameData() ?: return

        // Only one frame is analysed at a time.
        val busy = scenario.busy
        if (busy.get().not() && scenario.paused.get().not()) {

            val scenarioWidget = scenario.widget

            val cameraView = scenarioWidget.cameraView
            val borderWidget = scenarioWidget.borderWidget
            alignBorderWidget(
                data.rotation,
                data.width,
                cameraView,
                borderWidget,
            )

            // Set before launching so later frames skip analysis while this one is in flight.
            busy.set(true)

            scenario.job = CoroutineScope(Dispatchers.IO).launch {
                try {
                    val service = scenario.service
                    val result = service.fetchData(data)

                    scenario.executeSuspend {
                        scenario.handleResult(result, scenario.widget)
                    }
                } catch (e: Exception) {

                    scenario.executeSuspend {
                        // Failures use the widget captured before launch, while results use
                        // scenario.widget read inside the coroutine.
                        attachFail(e, scenarioWidget)
                    }
                }
            }
        }
    }

    private fun attachFail(e: Exception, widget: FaceCheckWidgetImpl) {
        // Other exception types are caught but produce no label or callback.
        if (e is FaceCheckException) {
            widget.borderWidget?.clearIcon()

            val label = ErrorLabelFactory.create(e.errorCode, widget.context)
            widget.labelWidget?.bindLabel(label, e.errorCode.name)

            // The listener receives the error code name, detail code and the same label text shown
            // on screen.
            widget.delegate?.submitData(
                StepErrorDetails(e.errorCode.name, e.detailCode, label.text),
            )
        }
    }
}
