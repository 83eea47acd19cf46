package app.facecheck.camera

import androidx.constraintlayout.widget.ConstraintLayout
import app.core.StateHolder
import app.result3.LoadingResult
import frame.FaceBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import ma.a_2
import kotlinx.coroutines.Dispatchers
import tv.FaceCheckPipeline
import app.util3.c0_2
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep

/**
 * Accepts either widget type. The frame path below only works with the CameraX one.
 */
internal class FrameAnalyzer private constructor(
    steps: ArrayList<FaceCheckStep?>,
    hardSteps: ArrayList<FaceCheckStep?>,
    val widgetX: ConstraintLayout
) : StateHolder(steps, hardSteps) {

    constructor(widget: FaceCheckWidgetImpl, steps: ArrayList<FaceCheckStep?>, hardSteps: ArrayList<FaceCheckStep?>) : this(
        steps,
        hardSteps,
        widget
    )

    constructor(widget: FaceCheckWidgetCameraXImpl, steps: ArrayList<FaceCheckStep?>, hardSteps: ArrayList<FaceCheckStep?>) : this(
        steps,
        hardSteps,
        widget
    )

    /**
     * With no steps left, a loading result goes to whichever widget type is attached.
     */
    override fun onEmptySteps() {
        (widgetX as? FaceCheckWidgetImpl)?.delegate?.submitData(LoadingResult.INSTANCE)
        (widgetX as? FaceCheckWidgetCameraXImpl)?.delegate?.submitData(LoadingResult.INSTANCE)
    }

fun analyze(imageProxy: c0_2) {
    // если анализ уже идет или сценарий на паузе — просто закрываем фрейм
    if (busy.get() || factories.get()) {
        // Each frame is closed on every early return so the camera can deliver the next one.
        imageProxy.close()
        return
    }

    // нет изображения — тоже закрываем фрейм
    val vmfImage = imageProxy.d.Z()
    if (vmfImage == null) {
        imageProxy.close()
        return
    }

    val imageInfo = imageProxy.p
    val bitmap = FaceBitmap(a_2.a(vmfImage, imageInfo.b()), imageInfo.b())

    val width = bitmap.source.d
    val height = bitmap.source.e

    // This cast fails if the analyzer was built with the older widget type.
    val previewView = (widgetX as FaceCheckWidgetCameraXImpl).previewView
    val border = widgetX.borderWidget

    // The border is aligned to the bitmap size before analysis starts.
    alignBorderWidget(width, height, previewView, border)

    // Busy is set before the pipeline launches, so frames arriving meanwhile are dropped.
    busy.set(true)

    val scope = CoroutineScope(Dispatchers.IO)
    this.scope = scope.launch(block = FaceCheckPipeline(this, bitmap, widgetX, imageProxy, null) as suspend CoroutineScope.() -> Unit)
}
}
