/*
 * A camera view that runs a face check and reports its progress as StepStatus and its failures as
 * StepError to a FaceCheckDelegate. setup must run first: it inflates the layout, builds the
 * FrameAnalyzer from the parsed steps and attaches the frame processor to the camera. Until then,
 * or after a failed inflate, the null-safe calls make the other methods do nothing. The host
 * drives the lifecycle: onResume starts a timeout timer, onPause stops the camera and the timer,
 * retry and resumeCheck reopen the camera, and onDestroy releases the camera and the audio.
 * beginStep runs for each step.
 */
package kz.garroro.mobile.face_check.process.presentation.views.cameraOld

import app.result3.StepError
import app.result3.StepStatus
import app.filter.DisplaySettings
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.scenario.model.StepType
import app.keys2.ParcelHelpers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.mobile.face_check.R
import kz.garroro.mobile.face_check.process.presentation.views.widgets.LabelWidget
import app.sheet.parseSteps
import app.facecheck4.PlaybackState
import app.coroutine3.FaceCheckView
import app.facecheck.camera.FaceFrameProcessor
import app.facecheck.camera.FrameAnalyzer
import delegate.FaceCheckDelegate
import kz.garroro.mobile.face_check.process.presentation.views.widgets.faceCheckBorderWidget.FaceCheckBorderOvalWidget as BorderWidget

class FaceCheckWidgetImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), FaceCheckView {

    /**
     * It is created in setup only when the steps list is non-empty; otherwise it stays null and
     * every analyzer call here is skipped.
     */
    private var frameAnalyzer: FrameAnalyzer? = null
    private var faceAnimationWidget: BorderWidget? = null
    /** The border widget under the name the step handler (FaceCheckStateHandler) reads it by. */
    internal val borderWidget: BorderWidget? get() = faceAnimationWidget
    internal var cameraView: com.otaliastudios.cameraview.CameraView? = null
    internal var labelWidget: LabelWidget? = null
    private var voiceOverToggleButton: AppCompatImageView? = null
    private var currentVoiceOverStep: String? = null
    /** The step being checked under the name the step handler (FaceCheckStateHandler) sets it by. */
    internal var currentStepId: String?
        get() = currentVoiceOverStep
        set(value) { currentVoiceOverStep = value }
    private var faceCheckListener: FaceCheckDelegate? = null
    internal val delegate: FaceCheckDelegate? get() = faceCheckListener
    /**
     * The job that owns the coroutine showing the current step's label; beginStep replaces it for
     * each step.
     */
    private var lifecycleScope: CompletableJob? = null
    private var timeoutJob: Job? = null
    private var cameraOpening: View? = null
    /**
     * Voice-over state, flipped by the toggle button and passed on to the label widget.
     */
    private var isVoiceOver = true
    private val frameProcessor = FaceFrameProcessor(this)

    fun beginStep(step: String, stepType: StepType) {
        currentVoiceOverStep = step
        frameAnalyzer?.reset()
        faceAnimationWidget?.resetAnimation()

        // Cancelling the old job stops a label update still running for the earlier step before
        // the new step is shown.
        lifecycleScope?.cancel()
        val job = Job()
        lifecycleScope = job
        CoroutineScope(Dispatchers.Main + job).launch {
            labelWidget?.showStep(step)
        }

        // Reports the step as passed; for example, a resultStep of "smile" is sent as
        // "smile_success".
        faceCheckListener?.submitData(StepStatus(step, stepType.resultStep + "_success"))
    }

    /**
     * Picks the step a timeout is reported for: "VerificationStart" when camera permission is
     * granted and "GetPermission" when it is not.
     */
    private fun getTimeoutStep(): String {
        val permissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        return if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            "VerificationStart"
        } else {
            "GetPermission"
        }
    }

    override fun setup(
        config: DisplaySettings,
        steps: List<*>,
        hardSteps: List<*>,
        isVoiceOver: Boolean,
        delegate: FaceCheckDelegate
    ) {
        // The delegate and the flag are stored before inflating so that the failure path below can
        // still report.
        this.isVoiceOver = isVoiceOver
        this.faceCheckListener = delegate
        try {
            inflate(context, R.layout.widget_face_check_camera, this)
        } catch (e: Exception) {
            ParcelHelpers.wrapClassOf(this).onError(e)
            // The error is posted, so the delegate gets CAMERA_FAILED after setup returns; the
            // views stay null and later calls do nothing.
            post { delegate.submitData(StepError(errorCode = "CAMERA_FAILED")) }
            return
        }
        faceAnimationWidget = findViewById<View>(R.id.fcwAnimation) as BorderWidget?
        cameraView = findViewById(R.id.fcwCamera)
        cameraOpening = findViewById(R.id.fcwLoading)
        labelWidget = findViewById(R.id.fcwLabel)
        labelWidget?.setVoiceOverEnabled(isVoiceOver)

        val stepList = steps.parseSteps(config)
        val hardStepList = hardSteps.parseSteps(config)

        // Emptiness is judged on the raw steps list, not the parsed one. An empty scenario leaves
        // frameAnalyzer null and is reported at once as SCENARIO_EMPTY.
        if (steps.isNotEmpty()) {
            frameAnalyzer = FrameAnalyzer(this, stepList, hardStepList)
        } else {
            faceCheckListener?.submitData(StepError(errorCode = "SCENARIO_EMPTY"))
        }
        cameraView?.addFrameProcessor(frameProcessor)

        voiceOverToggleButton = findViewById(R.id.iv_voice_over_state)
        voiceOverToggleButton?.let { setToggleIcon(it, this.isVoiceOver) }
        voiceOverToggleButton?.setOnClickListener {
            this.isVoiceOver = !this.isVoiceOver
            voiceOverToggleButton?.let { button -> setToggleIcon(button, this.isVoiceOver) }
            labelWidget?.setVoiceOverEnabled(this.isVoiceOver)
        }
    }

    override fun onPause() {
        labelWidget?.stopPlayback()
        cameraView?.close()
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Restarts the check: the animation, analyzer and camera start again, the label's last status
     * is cleared, the label is shown and the current step is forgotten.
     */
    override fun retry() {
        faceAnimationWidget?.startAnimation()
        frameAnalyzer?.start()
        cameraView?.open()
        frameAnalyzer?.isPaused?.set(false)
        labelWidget?.let {
            it.lastStatus = null
            it.setVisibility(VISIBLE)
        }
        currentVoiceOverStep = null
    }

    override fun onDestroy() {
        // The frame processor is removed before the camera is destroyed. After that, the label
        // job, the analyzer timer and the audio player are shut down.
        cameraView?.removeFrameProcessor(frameProcessor)
        cameraView?.destroy()
        lifecycleScope?.cancel()
        frameAnalyzer?.let {
            it.timerJob?.cancel()
            it.timerJob = null
        }
        labelWidget?.let { labelWidget ->
            labelWidget.player?.let {
                it.pendingJob?.cancel()
                it.pendingJob = null

                // The focus-state check makes sure audio focus is abandoned at most once, even if
                // onDestroy runs again.
                if (it.focusState != PlaybackState.ABANDONED) {
                    it.audioManager.abandonAudioFocus(it.focusListener)
                    it.focusState = PlaybackState.ABANDONED
                }
                it.mediaPlayer.release()
            }
        }
    }

    override fun onResume() {
        timeoutJob?.cancel()
        // Cancelling first keeps only one timer running. If frameAnalyzer is null, the wait is
        // skipped and TIMEOUT is reported at once.
        timeoutJob = CoroutineScope(Dispatchers.Main).launch {
            frameAnalyzer?.awaitTimeout()
            faceCheckListener?.submitData(StepError(getTimeoutStep(), "TIMEOUT"))
        }
        labelWidget?.lastStatus = null
    }

    /**
     * Unlike retry, this only reopens the camera, unpauses analysis and shows the label, without
     * restarting the analyzer or the animation.
     */
    override fun resumeCheck() {
        cameraView?.open()
        frameAnalyzer?.isPaused?.set(false)
        labelWidget?.setVisibility(VISIBLE)
    }

    companion object {
        internal const val DEFAULT_FLAG = 0

        /** The step a timeout is reported for, as onResume's timer reports it. */
        internal fun timeoutStepOf(widget: FaceCheckWidgetImpl): String = widget.getTimeoutStep()

        /**
         * Uses Glide to load the volume-on icon when voice-over is enabled and the mute icon when
         * it is not.
         */
        private fun setToggleIcon(view: AppCompatImageView, isEnable: Boolean) {
            if (isEnable) {
                Glide.with(view.context)
                    .load(R.drawable.ic_volume_on)
                    .into(view)
            } else {
                Glide.with(view.context)
                    .load(R.drawable.ic_volume_mute)
                    .into(view)
            }
        }
    }
}
