package app.facecheck.camera

import androidx.constraintlayout.widget.ConstraintLayout
import app.core.StateHolder
import app.result3.LoadingResult
import thumbnails.YuvFaceBitmapProcessor as FaceBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.Dispatchers
import tv.FaceCheckPipeline
import androidx.camera.core.ImageProxy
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
     * The paused flag ([factories], set by markCancelled, cleared by reset) under the name the
     * CameraX widget and the tv/ step handler read it by.
     */
    val isPaused: AtomicBoolean
        get() = factories as AtomicBoolean

    /**
     * The running frame pipeline's job ([scope], set by analyze) under the name the CameraX
     * widget cancels it by on destroy.
     */
    var timerJob: Job?
        get() = scope as Job?
        set(value) { scope = value }

    /**
     * With no steps left, a loading result goes to whichever widget type is attached.
     */
    override fun onEmptySteps() {
        (widgetX as? FaceCheckWidgetImpl)?.delegate?.submitData(LoadingResult.INSTANCE)
        (widgetX as? FaceCheckWidgetCameraXImpl)?.delegate?.submitData(LoadingResult.INSTANCE)
    }

fun analyze(imageProxy: ImageProxy) {
    // если анализ уже идет или сценарий на паузе — просто закрываем фрейм
    if (busy.get() || isPaused.get()) {
        // Each frame is closed on every early return so the camera can deliver the next one.
        imageProxy.close()
        return
    }

    // нет изображения — тоже закрываем фрейм
    val vmfImage = imageProxy.image
    if (vmfImage == null) {
        imageProxy.close()
        return
    }

    val imageInfo = imageProxy.imageInfo
    val bitmap = FaceBitmap(InputImage.fromMediaImage(vmfImage, imageInfo.rotationDegrees), imageInfo.rotationDegrees)

    val width = (bitmap.source as InputImage).width
    val height = (bitmap.source as InputImage).height

    // This cast fails if the analyzer was built with the older widget type.
    val previewView = (widgetX as FaceCheckWidgetCameraXImpl).previewView
    val border = widgetX.borderWidget

    // The border is aligned to the bitmap size before analysis starts.
    updateFaceBounds(width, height, previewView, border)

    // Busy is set before the pipeline launches, so frames arriving meanwhile are dropped.
    busy.set(true)

    val scope = CoroutineScope(Dispatchers.IO)
    this.scope = scope.launch { FaceCheckPipeline(this@FrameAnalyzer, bitmap, widgetX, imageProxy).run() }
}
}
