/*
 * Runs a camera-based face check scenario and reports its outcome as a FaceCheckResult. Each
 * preview frame from CameraView goes to the inner FaceCheckManager. The manager skips frames while
 * an earlier frame's result is still pending or while it is paused, and hands each result to the
 * fragment's callbacks. Those callbacks update the border and label widgets, log analytics, start
 * photo uploads and show timeout or failure alerts. Photos for earlier steps upload in the
 * background and are kept in deferredList. The last step stops the camera, waits for those
 * uploads, uploads its own photo and fires Succeed or Failed.
 */
package kz.garroro.mobile.modules.common.facecheck.views

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.databinding.FaceCheckFragmentWhiteBinding
import kz.garroro.mobile.modules.common.facecheck.actions.SendPhotoAction
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckErrorSystemEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckFinishEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckStartEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckStepEventAlert
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessCloseAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessErrorAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResultData
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.modules.common.facecheck.processing.FaceCheckProcessor
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckStepProcessor
import kz.garroro.mobile.modules.common.facecheck.util.FacePreviewSizeUtils
import kz.garroro.mobile.modules.common.facecheck.util.toFaceCheckStepProcessor
import kz.garroro.mobile.modules.common.facecheck.util.toFrameData
import kz.garroro.mobile.modules.common.facecheck.views.widgets.LabelWidget
import kz.garroro.mobile.modules.common.facecheck.views.widgets.faceCheckBorderWidget.FaceCheckBorderWhiteWidget
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.setScreenBrightness
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.view.widgets.AlertPopup

class FaceCheckWhiteFragment : ResultFragment<FaceCheckResult>() {

    companion object {

        /**
         * Packs the arguments into Args. Steps default to an empty list, and an empty list makes
         * initFaceManager fire a SCENARIO_EMPTY failure instead of starting the check.
         */
        fun create(
            verificationId: String,
            config: FaceCheckConfig,
            steps: List<FaceCheckStep> = emptyList(),
            product: String?
        ): FaceCheckWhiteFragment = FaceCheckWhiteFragment().apply { withArgs(Args(product, verificationId, config, steps)) }

    }

    /**
     * Lazy, so the arguments are read only on first use. That first use happens in onCreateView,
     * after withArgs has run.
     */
    private val faceArgs by lazy { getArgs<Args>() }
    override val title: String get() = getString(R.string.face_check_fragment_title)

    private lateinit var cameraView: CameraView
    private lateinit var resultWidget: LabelWidget
    private lateinit var faceCheckBorderWidget: FaceCheckBorderWhiteWidget
    private lateinit var scanLayout: ConstraintLayout
    /**
     * Holds one upload per non-final step that completed. sendLastStep awaits these before it
     * uploads the final photo.
     */
    private val deferredList = ArrayList<DeferredResult<Unit>>()
    /**
     * Stays null when the scenario has no usable steps. Incoming frames are then ignored and
     * onResume does not reopen the camera.
     */
    private var faceManager: FaceCheckManager? = null
    /**
     * The pending timer that ends the success animation. It starts as Cancelled so that the first
     * cancel() in successImage does nothing.
     */
    private var animationTimer: Cancellable = Cancelled

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, instanceState: Bundle?): View {
        super.onCreateView(inflater, container, instanceState)
        val binding = FaceCheckFragmentWhiteBinding.inflate(inflater, container, false)
        scanLayout = binding.scanLayout
        faceCheckBorderWidget = binding.faceCheckBorder
        cameraView = binding.cameraView
        resultWidget = binding.resultWidget

        baseActivity?.showCloseNavigation()

        baseActivity?.isGooglePlayServicesAvailable()

        // Runs before the frame processor is registered, so the earliest frames already find a
        // manager when the scenario is not empty.
        initFaceManager()

        binding.cameraView.addFrameProcessor(object : FrameProcessor {
            override fun process(frame: Frame) {
                // toFrameData may give null. process ignores a null frame but still refreshes the
                // layout attributes.
                faceManager?.process(frame.toFrameData())
            }
        })
        FaceCheckAnalyticsLogger.log(FaceCheckStartEvent(faceArgs.product))
        binding.root.hideKeyboard()
        // Raises screen brightness for the duration of the check. onDestroyView passes -1.0f to
        // undo this.
        baseActivity?.window?.run { setScreenBrightness(0.9f) }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Hides the keyboard again 200 ms after resume, in case it reappeared while the fragment
        // was resuming.
        actor.executeAfter(200) {
            this.view?.let { it.hideKeyboard() }
        }
        // The camera reopens only when the manager is not paused. After a timeout or failure
        // alert, or during the final upload, it stays closed; the timeout alert's retry button
        // reopens it itself.
        faceManager?.let {
            if (!it.isPaused()) {
                cameraView.open()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        cameraView.close()
    }

    override fun onDestroyView() {
        // The camera is destroyed and the window state is restored before the base class tears
        // down the view.
        cameraView.destroy()
        baseActivity?.window?.run { setScreenBrightness(-1.0f) }
        baseActivity?.hideCloseNavigation()
        super.onDestroyView()
    }

    /**
     * The close logger reports whatever step and value setAnalyticsData configured last. Returning
     * true consumes the back press after firing Cancelled.
     */
    override fun onBackPressedOverride(): Boolean {
        FaceCheckProcessCloseAnalyticsLogger.log()
        fireFragmentResult(FaceCheckResult.Cancelled)
        return true
    }

    private fun initFaceManager() {
        val steps = faceArgs.steps.toFaceCheckStepProcessor(actor, faceArgs.config)
        if (steps.isNotEmpty()) {
            faceManager = FaceCheckManager(steps)
        } else {
            // The failure is scheduled on the actor rather than fired during onCreateView.
            actor.schedule {
                fireFragmentResult(FaceCheckResult.Failed(AsyncError(code = "SCENARIO_EMPTY")))
            }
        }
    }

    /**
     * Any error events collected for the step are cleared first. The last step is sent with the
     * action "<code>_success"; for example, a code X gives "X_success". Other steps play the
     * success animation and start an upload that is not awaited.
     */
    fun stepComplete(stepId: String, result: FaceCheckStepResultData, status: ActionCode) {
        FaceCheckProcessErrorAnalyticsLogger.clearEvents()
        if (result.isLastStep) {
            sendLastStep(result, stepId, status.code + "_success")
        } else {
            actionComplete(stepId, status)
            sendStep(result)
        }
    }

    fun actionComplete(stepId: String, status: ActionCode) {
        successImage()
        setAnalyticsData(stepId, status.code + "_success")
    }

    /**
     * Shows the step's prompt in both languages and switches the border to its processing look.
     * The status code is logged unchanged, without a suffix.
     */
    fun actionProcessing(stepId: String, status: ActionCode) {
        resultWidget.setData(status.labelRU, status.labelKZ)
        faceCheckBorderWidget.processingBorder(status)
        setAnalyticsData(stepId, status.code)
    }

    /**
     * The same step id and value go to all three loggers, so later close and error events refer to
     * the latest step state.
     */
    private fun setAnalyticsData(stepId: String, analyticsValue: String) {
        FaceCheckProcessAnalyticsLogger.log(stepId, analyticsValue)
        FaceCheckProcessCloseAnalyticsLogger.configure(stepId, analyticsValue)
        FaceCheckProcessErrorAnalyticsLogger.configure(stepId, analyticsValue)
    }

    /**
     * Pauses frame handling for 300 ms while the success border shows, then resumes and restores
     * the default border. The previous timer is cancelled so that two quick successes cannot let
     * the older timer end the newer animation early.
     */
    private fun successImage() {
        faceManager?.pause()

        animationTimer.cancel()
        faceCheckBorderWidget.successBorder()

        animationTimer = actor.executeAfter(300) {
            faceManager?.resume()
            faceCheckBorderWidget.defaultBorder()
        }
    }

    /**
     * Unlike a timeout or failure, an error keeps the camera and manager running, so the check
     * continues while the message is shown.
     */
    fun onError(code: FaceCheckErrorCode) {
        faceCheckBorderWidget.errorBorder()
        resultWidget.setData(code.labelRU, code.labelKZ)
        FaceCheckProcessErrorAnalyticsLogger.log(code.labelRU)
    }

    /**
     * Stops frames and the camera, then asks the user what to do. Retry reopens the camera,
     * resumes the manager and clears error events. Close ends the check with CancelledTimeout.
     */
    fun processTimeout(stepId: String, status: ActionCode) {
        faceManager?.pause()
        cameraView.close()

        FaceCheckProcessAnalyticsLogger.log(stepId, status.code + "_failed")

        AlertPopup(description = getString(R.string.face_check_timeout)).addButton(getString(R.string.face_check_repeat)) {
            cameraView.open()
            faceManager?.resume()
            FaceCheckAnalyticsLogger.log(
                FaceCheckStepEventAlert(stepId, faceArgs.product, status.code, FaceCheckStepEventAlert.Response.RETRY)
            )
            FaceCheckProcessErrorAnalyticsLogger.clearEvents()
        }.addButton(getString(R.string.app_close_confirm)) {
            FaceCheckAnalyticsLogger.log(
                FaceCheckStepEventAlert(stepId, faceArgs.product, status.code, FaceCheckStepEventAlert.Response.CLOSE)
            )
            fireFragmentResult(FaceCheckResult.CancelledTimeout)
        }.showAlert(actor)
    }

    /**
     * Offers only an OK button, and pressing it also ends the check with CancelledTimeout.
     */
    fun processFailed(stepId: String, status: ActionCode) {
        faceManager?.pause()
        cameraView.close()

        FaceCheckProcessAnalyticsLogger.log(stepId, status.code + "_failed")

        AlertPopup(description = getString(R.string.face_check_request_timeout)).addButton(getString(R.string.ok_caps)) {
            FaceCheckAnalyticsLogger.log(
                FaceCheckStepEventAlert(stepId, faceArgs.product, status.code, FaceCheckStepEventAlert.Response.OK)
            )
            fireFragmentResult(FaceCheckResult.CancelledTimeout)
        }.showAlert(actor)
    }

    private fun sendStep(result: FaceCheckStepResultData) {
        // The upload starts here but is not awaited. Its outcome is collected only in
        // sendLastStep.
        val deferred = SendPhotoAction.call(result, faceArgs.verificationId)
        deferredList.add(deferred)
    }

    private fun sendLastStep(result: FaceCheckStepResultData, stepId: String, action: String) {
        // The camera is closed and the manager paused first, so no further step results are
        // handled while the final upload runs.
        cameraView.close()
        faceManager?.pause()
        baseActivity?.lockAsync {
            try {
                // Earlier uploads are awaited first; their failures are only logged
                deferredList.forEach {
                    try {
                        it.awaitAsync()
                    } catch (e: AsyncException) {
                        // Failures with code UNKNOWN_ERROR are skipped without logging. In every
                        // case the loop moves on to the next upload.
                        if (e.error.code != "UNKNOWN_ERROR") {
                            log.error(Exception("Failed to upload image for face check:", e))
                        }
                    }
                }

                // A failure of this upload skips the success logging and goes to the catch block,
                // which fires Failed with the upload's error.
                SendPhotoAction.call(result, faceArgs.verificationId).awaitAsync()
                FaceCheckProcessAnalyticsLogger.log(stepId, action)

                FaceCheckAnalyticsLogger.log(
                    FaceCheckFinishEvent(faceArgs.product)
                )
                fireFragmentResult(FaceCheckResult.Succeed)
            } catch (e: AsyncException) {
                FaceCheckAnalyticsLogger.log(
                    FaceCheckErrorSystemEvent(faceArgs.product, e.message.toString())
                )
                fireFragmentResult(FaceCheckResult.Failed(e.error))
            }
        }
    }

    /**
     * Gates frame processing with two flags and turns each processor result into a call on the
     * fragment. Results arrive on the actor because of onComplete(actor).
     */
    private inner class FaceCheckManager(steps: List<FaceCheckStepProcessor>) {

        /**
         * True from the moment a frame is dispatched until its result callback runs. Frames that
         * arrive in between are dropped.
         */
        val processing: AtomicBoolean = AtomicBoolean(false)
        /**
         * Set during the success animation, the alerts and the final step. A result that arrives
         * while this is set is discarded.
         */
        val paused: AtomicBoolean = AtomicBoolean(false)

        /**
         * Holds the latest processing result handle. It starts as an already-cancelled
         * placeholder.
         */
        private var deferred: DeferredResult<*> = DeferredResult.cancelled<Any>()
        private val processor = FaceCheckProcessor(actor, steps)

        fun process(frame: FrameData?) {
            // Runs for every frame, including dropped ones, so the preview geometry follows the
            // current layout.
            updateAttribute()
            if (frame != null && !processing.get() && !paused.get()) {
                processing.set(true)
                deferred = processor.process(frame).apply {
                    onComplete(actor) { result ->
                        if (!paused.get()) {
                            when (result) {
                                is AsyncResult.Success -> {
                                    when (val data = result.data) {

                                        is FaceCheckStepResult.Processing -> {
                                            actionProcessing(data.stepId, data.status)
                                        }

                                        is FaceCheckStepResult.ActionComplete -> {
                                            actionComplete(data.stepId, data.status)
                                        }

                                        is FaceCheckStepResult.Processed -> {
                                            stepComplete(data.stepId, data.data, data.status)
                                        }

                                        is FaceCheckStepResult.Timeout -> {
                                            processTimeout(data.stepId, data.status)
                                        }

                                        is FaceCheckStepResult.Failed -> {
                                            processFailed(data.stepId, data.status)
                                        }

                                        else -> {}
                                    }
                                }
                                is AsyncResult.Failure -> {
                                    // Only error codes that FaceCheckErrorCode recognises reach
                                    // onError. Unknown codes are ignored silently.
                                    FaceCheckErrorCode.fromStringValue(result.error.code)?.let {
                                        onError(it)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        // Reset outside the paused check, so a result discarded during a pause
                        // still frees the manager for frames after resume.
                        processing.set(false)
                    }
                }
            }
        }

        fun resume() {
            paused.set(false)
        }

        fun pause() {
            paused.set(true)
        }

        fun isPaused(): Boolean = paused.get()

        private fun updateAttribute() {
            // Passes the scan layout size and the border widget's edges to FacePreviewSizeUtils.
            FacePreviewSizeUtils.updateAttribute(
                scanLayout.width,
                scanLayout.height,
                faceCheckBorderWidget.left,
                faceCheckBorderWidget.right,
                faceCheckBorderWidget.top,
                faceCheckBorderWidget.bottom
            )
        }

    }

    /**
     * The fragment's arguments in parcelable form. writeToParcel and createFromParcel must use the
     * same field order: product, verificationId, config, then steps.
     */
    private class Args(
        val product: String?,
        val verificationId: String,
        val config: FaceCheckConfig,
        val steps: List<FaceCheckStep>,
    ) : KParcelable {

        companion object CREATOR : Parcelable.Creator<Args> {

            /**
             * The product may be null. A null verificationId or config throws. A null step list
             * becomes an empty list and is logged, which later leads to the SCENARIO_EMPTY
             * failure.
             */
            override fun createFromParcel(source: Parcel) = Args(
                source.readString(),
                checkNotNull(source.readString()) { "Expected String, got null" },
                source.readParcelable<FaceCheckConfig>(FaceCheckConfig::class.java.classLoader)
                    ?: throw Exception("Expected ${FaceCheckConfig::class.java.simpleName}, got null"),
                source.createTypedArrayList(FaceCheckStep.CREATOR) ?: ArrayList<FaceCheckStep>().also {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${FaceCheckStep::class.java.simpleName} , got null")
                    )
                }
            )

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)

        }

        /**
         * The write order here must match the read order in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(product)
            dest.writeString(verificationId)
            dest.writeParcelable(config, flags)
            dest.writeTypedList(steps)
        }

    }

}
