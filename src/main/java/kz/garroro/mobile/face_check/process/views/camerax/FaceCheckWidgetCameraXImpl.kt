/*
 * A ConstraintLayout view that runs a face-check scenario over a CameraX stream. It shows a
 * front-camera preview and passes every analysed frame to a ScenarioController built from the
 * parsed step lists. setup must run first: it stores the delegate, finds the child views, creates
 * the single-thread analysis executor and calls startLifecycleWork. startLifecycleWork gets the
 * ProcessCameraProvider once the lifecycle owner is started and binds the use cases. The provider
 * is cached so retry and resumeCheck can rebind at once, each step change is reported to the
 * delegate as a StepStatus, and onDestroy stops the timers, audio focus and executor.
 */
package kz.garroro.mobile.face_check.process.views.camerax

import delegate.FaceCheckDelegate

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.AttributeSet
import android.util.Size
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope

import appsettings.SettingsProvider

import app.AppHolder
import app.sheet.parseSteps

import app.result3.StepError
import app.result3.StepStatus

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kz.garroro.mobile.R
import kz.garroro.mobile.face_check.process.views.widgets.LabelWidget
import kz.garroro.mobile.face_check.process.views.widgets.faceCheckBorderWidget.FaceCheckBorderOvalWidget

import app.facecheck4.PlaybackState as AudioFocusState

import app.coroutine3.FaceCheckView

import app.facecheck.camera.FrameAnalyzer as ScenarioController

import kotlinx.coroutines.launch

import kotlinx.coroutines.Job as LaunchedTask
import kotlinx.coroutines.Job as TaskHandle

import app.facecheck.listener.FaceCheckListener

import border.FaceCheckBorderView as BorderView

import camerasettings.CameraSettings
import camerasettings.FallbackStrategy

import resolution.ResolutionHelper

import kotlinx.coroutines.Dispatchers

import androidx.camera.core.ImageAnalysis as AnalysisUseCase
import app.coroutines.CoroutineLauncher as JobFactory
import androidx.camera.core.Preview.Builder as PreviewBuilder
import androidx.camera.core.Preview as PreviewUseCase

import androidx.camera.core.impl.ImageAnalysisConfig as AnalysisConfig
import androidx.camera.core.impl.OptionsBundle as OptionsSnapshot
import androidx.camera.core.impl.ImageOutputConfig as OutputConfig

import app.filter.DisplaySettings

import androidx.camera.core.CameraSelector.Builder as LensSelectorBuilder

import logging.ActivityLog

import app.scenario.model.FaceCheckCode as StepOptions

import androidx.camera.core.resolutionselector.AspectRatioStrategy as AspectRule
import androidx.camera.core.resolutionselector.ResolutionStrategy as SizeRule
import androidx.camera.core.resolutionselector.ResolutionSelector.Builder as SizeSelector

import app.analytics9.PreferencesHolder

class FaceCheckWidgetCameraXImpl @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), FaceCheckView {

    private val logger = ActivityLog("FACE_CHECK")
    /**
     * Holds the cached front-camera output sizes and the size chosen by getImageAnalyzer; it lives
     * as long as the view, so a completed size scan is not repeated for this instance.
     */
    private val resolutionState = ResolutionHelper(16)

    /**
     * Stays null when setup gets an empty step list; every use goes through a safe call, so frame
     * analysis and step resets then do nothing.
     */
    private var stepController: ScenarioController? = null
    internal var borderWidget: BorderView? = null
    private var previewUseCase: PreviewUseCase? = null
    private var cameraPreview: PreviewView? = null
    /** The camera preview under the name FrameAnalyzer reads it by. */
    internal val previewView: PreviewView? get() = cameraPreview
    internal var labelWidget: LabelWidget? = null
    private var voiceOverButton: AppCompatImageView? = null
    private var imageAnalysis: AnalysisUseCase? = null
    /**
     * Parent job of the reset coroutine started by startStep; the next startStep and onDestroy
     * cancel it.
     */
    internal var scenarioJob: TaskHandle? = null
    /**
     * Reset coroutine launched by onResume; onPause and the next onResume cancel it, so this field
     * holds at most one pending reset.
     */
    private var resumeJob: LaunchedTask? = null
    private var backgroundView: View? = null

    /**
     * Set in setup; delegate and listener below return this same object.
     */
    internal var resultCallback: FaceCheckDelegate? = null
    internal val delegate: FaceCheckDelegate? get() = resultCallback
    /** The delegate under the name the tv/ step handlers read it by. */
    internal val listener: FaceCheckDelegate? get() = resultCallback
    @JvmField internal var overlayView: View? = null
    @JvmField internal var overlayJob: LaunchedTask? = null
    /**
     * Starts from the value passed to setup, is flipped by the voice-over button and is pushed to
     * labelWidget on each change.
     */
    internal var voiceOverEnabled = true
    /**
     * Created in setup and shut down and nulled by onDestroy or onDetachedFromWindow;
     * getImageAnalyzer attaches an analyzer only while this is non-null, so a bind after shutdown
     * gives an analysis use case with no analyzer.
     */
    private var analysisExecutor: ExecutorService? = null
    /**
     * Cached by bindUseCases so later rebinds skip the asynchronous provider request.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Set by startStep and cleared by retry; resumeCheck leaves it as it is.
     */
    internal var currentStepId: String? = null

    /**
     * Used as the provider future's listener executor, so bindUseCases runs on the main thread.
     */
    private fun getMainLoopExecutor(): Executor = ContextCompat.getMainExecutor(context)

    /**
     * The permission is checked at call time, so the returned step name changes once the CAMERA
     * permission is granted.
     */
    internal fun getTimeoutStep(): String {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            "VerificationStart"
        } else {
            "GetPermission"
        }
    }

    /**
     * Order matters: the controller is cancelled and the previous scenarioJob cancelled before a
     * new job is made, so a reset still pending from the last step cannot run. For an option value
     * of "blink" the delegate receives actionStatus "blink_success".
     */
    fun startStep(stepName: String, options: StepOptions) {
        currentStepId = stepName
        stepController?.markCancelled()
        // The border must be a FaceCheckBorderOvalWidget; the cast throws for any other BorderView
        // type.
        borderWidget?.let { (it as FaceCheckBorderOvalWidget).showStepComplete() }
        scenarioJob?.cancel(null)
        val job = JobFactory.newJob()
        scenarioJob = job

        // The reset is posted to the main dispatcher rather than run inline, so it does not run
        // inside this call, and it is dropped if the next startStep cancels this job first.
        CoroutineScope(Dispatchers.Main + job).launch {
            stepController?.reset()
        }
        resultCallback?.let {
            (it as FaceCheckDelegate).submitData(
                StepStatus(
                    stepId = stepName,
                    actionStatus = options.value + "_success"
                )
            )
        }
    }

    /**
     * Does nothing when the view has no view-tree lifecycle owner, for example before it is
     * attached; launchWhenStarted holds the provider request until the owner reaches STARTED.
     */
    fun startLifecycleWork() {
        val lifecycleOwner = findViewTreeLifecycleOwner()
        if (lifecycleOwner?.lifecycleScope != null) {
            lifecycleOwner.lifecycleScope.launchWhenStarted {
                val providerFuture = ProcessCameraProvider.getInstance(context)
                // get() is called only inside the completion listener, so it returns the finished
                // provider without blocking the main thread.
                providerFuture.addListener({ bindUseCases(providerFuture.get()) }, getMainLoopExecutor())
            }
        }
    }

    /**
     * Builds new preview and analysis use cases on every call and overwrites the fields, so
     * unbindUseCases only unbinds the latest pair. The provider is cached before the lifecycle
     * owner is checked, so it is kept even when the bind is skipped.
     */
    fun bindUseCases(cameraProvider: ProcessCameraProvider) {
        this.cameraProvider = cameraProvider
        logger.debug("bindUseCases", null)

        // Needs the layout inflated by setup; without it the lookup gives null and the preview
        // gets no surface provider.
        cameraPreview = findViewById(R.id.cameraView)
        previewUseCase = PreviewBuilder()
            .build().apply {
                setSurfaceProvider(cameraPreview?.surfaceProvider)
            }

        // 0 selects the front-facing lens
        val selectorBuilder = LensSelectorBuilder()
        selectorBuilder.requireLensFacing(0)
        val cameraSelector = selectorBuilder.build()

        imageAnalysis = getImageAnalyzer()

        val lifecycleOwner = findViewTreeLifecycleOwner()
        logger.debug("lifecycleOwner is empty ${lifecycleOwner == null}", null)
        if (lifecycleOwner != null) {
            try {
                // unbindAll runs before the bind, on every call, including rebinds from retry and
                // resumeCheck. Chosen reading of the first commit's made-up e(): the one no-argument
                // ProcessCameraProvider call that fits before a bind.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    previewUseCase,
                    imageAnalysis
                )

            } catch (e: Exception) {
                // A resolution failure stores PREFS_RESOLUTION_STRATEGY = true, which makes the
                // next getImageAnalyzer pick strategy 3 instead of 0; this class only ever writes
                // true. Any other exception is only logged.
                if (e is IllegalArgumentException && e.message?.contains(
                        "Failed to find supported resolutions",
                        ignoreCase = true
                    ) == true) {
                    (AppHolder.get().preferencesHolder as PreferencesHolder).preferences
                        .putBoolean("PREFS_RESOLUTION_STRATEGY", true)
                }
                logger.error("Use case binding failed: $e", e)
            }
        }

    }

    /**
     * The cached provider is kept, so retry or resumeCheck can rebind without asking for it again.
     */
    fun unbindUseCases() {
        cameraProvider?.unbind(previewUseCase)
        cameraProvider?.unbind(imageAnalysis)
        labelWidget?.release()
        stepController?.markCancelled()
    }

    /**
     * Runs in this order: store state, inflate, find views, create the executor, build the
     * controller, then start the camera. The executor must exist before the bind, because
     * getImageAnalyzer attaches the analyzer only when it is non-null.
     */
    override fun setup(
        config: DisplaySettings,
        steps: List<*>,
        hardSteps: List<*>,
        voiceOverEnabled: Boolean,
        delegate: FaceCheckDelegate
    ) {
        this.voiceOverEnabled = voiceOverEnabled
        this.resultCallback = delegate
        inflate(context, R.layout.facecheck_widget_with_camerax, this)

        borderWidget = findViewById<View>(R.id.face_check_border) as BorderView?
        backgroundView = findViewById(R.id.cv_background)
        labelWidget = findViewById(R.id.label_widget)
        labelWidget?.setVoiceOverEnabled(voiceOverEnabled)

        analysisExecutor = Executors.newSingleThreadExecutor()

        val voiceOverKeyList = steps.parseSteps(config)
        val permissionKeyList = hardSteps.parseSteps(config)

        // With an empty step list no controller is made and SCENARIO_EMPTY is reported, yet the
        // camera below is still started.
        if (steps.isNotEmpty()) {
            stepController = ScenarioController(this, voiceOverKeyList, permissionKeyList)
        } else {
            this.resultCallback?.let {
                (it as FaceCheckDelegate).submitData(
                    StepError(
                        errorCode = "SCENARIO_EMPTY",
                    )
                )
            }
        }

        startLifecycleWork()

        voiceOverButton = findViewById(R.id.voiceover_button)
        voiceOverButton?.let { btn -> setVoiceOverIcon(btn, this.voiceOverEnabled) }
        // Reads the field rather than the setup parameter, so each click flips the current state,
        // changes the icon and updates the label.
        voiceOverButton?.setOnClickListener {
            this.voiceOverEnabled = !this.voiceOverEnabled
            setVoiceOverIcon(voiceOverButton!!, this.voiceOverEnabled)
            labelWidget?.setVoiceOverEnabled(this.voiceOverEnabled)
        }
    }

    /**
     * Releases the label's voice-over and drops any pending resume reset; camera use cases stay
     * bound to the lifecycle owner.
     */
    override fun onPause() {
        labelWidget?.release()
        resumeJob?.cancel(null)
        resumeJob = null
    }

    /**
     * Rebinds using the cached provider when one was obtained. Otherwise the provider is requested
     * again. Step state and the label are then reset, and currentStepId cleared.
     */
    override fun retry() {
        cameraProvider?.let {
            bindUseCases(it)
        } ?: run {
            startLifecycleWork()
        }

        stepController?.reset()

        // Puts the border back to the plain oval, the state before startStep's step-complete
        // display.
        borderWidget?.let { (it as FaceCheckBorderOvalWidget).showOval() }
        labelWidget?.lastStatus = null
        labelWidget?.visibility = VISIBLE
        currentStepId = null
    }

    /**
     * Rebinds like retry but does not reset the controller; only isPaused is cleared, so the
     * scenario continues from its current step with currentStepId and lastStatus unchanged.
     */
    override fun resumeCheck() {
        cameraProvider?.let {
            bindUseCases(it)
        } ?: run {
            startLifecycleWork()
        }

        stepController?.isPaused?.set(false)
        labelWidget?.visibility = VISIBLE
    }

    override fun onResume() {
        resumeJob?.cancel(null)
        // The reset is posted to Main, while lastStatus is cleared at once below, before the reset
        // runs.
        resumeJob = CoroutineScope(Dispatchers.Main).launch {
            stepController?.reset()
        }
        labelWidget?.lastStatus = null
    }

    /**
     * Cancels the scenario job and the controller timer, then frees the voice-over session. Audio
     * focus is abandoned only if not already ABANDONED, so a second call does not abandon it
     * twice, while the media player is released on every call.
     */
    override fun onDestroy() {
        scenarioJob?.cancel(null)
        stepController?.let { controller ->
            controller.timerJob?.cancel(null)
            controller.timerJob = null
        }
        labelWidget?.voiceOver?.let { session ->
            session.pendingJob?.cancel(null)
            session.pendingJob = null
            if (session.focusState != AudioFocusState.ABANDONED) {
                session.audioManager.abandonAudioFocus(session.focusListener)
                session.focusState = AudioFocusState.ABANDONED
            }
            session.mediaPlayer.release()
        }

        analysisExecutor?.shutdown()
        analysisExecutor = null
    }

    /**
     * Also shuts the executor down; whichever of this and onDestroy runs first, the other finds it
     * null and skips.
     */
    override fun onDetachedFromWindow() {
        analysisExecutor?.shutdown()
        analysisExecutor = null
        super.onDetachedFromWindow()
    }

    /**
     * Inserts options straight into the builder's mutable config, then builds the use case from a
     * snapshot of that config. When the settings enable the resolution selector, a size is chosen
     * against the front-camera sizes; otherwise the configured width and height become the target
     * resolution.
     */
    private fun getImageAnalyzer(): AnalysisUseCase {
        val builder = AnalysisUseCase.Builder()
        val config = builder.mutableConfig

        config.insertOption(AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0)

        if ((AppHolder.get().cameraSettings as SettingsProvider).current().useResolutionSelector) {
            val helper = resolutionState
            var sizeFound = true

            // Output sizes of the front cameras are collected once and cached
            if (helper.supportedSizes == null) {
                val sizeList = ArrayList<Array<Size>>()
                // Collects one size array per front camera in cameraIdList order; with no
                // CameraManager an empty list is cached and the scan is not retried.
                val manager = AppHolder.get().context.getSystemService("camera") as? CameraManager
                if (manager != null) {
                    for (cameraId in manager.cameraIdList) {
                        val characteristics = manager.getCameraCharacteristics(cameraId)
                        val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                            if (map != null) {
                                val outputSizes = map.getOutputSizes(SurfaceTexture::class.java)
                                if (outputSizes != null) {
                                    sizeList.add(outputSizes)
                                }
                            }
                        }
                    }
                }
                helper.supportedSizes = sizeList
            }

            val settings = helper.config as CameraSettings
            helper.selectedSize = Size(settings.width, settings.height)

            // sizeFound stays true when the configured size is supported, when the enabled
            // alternative is supported, or when a fallback scan finds a size. Example: configured
            // size unsupported, alternative disabled, fallback null, so sizeFound becomes false
            // and strategy 3 is used.
            run selection@{
                if (!helper.isSupported(Size(settings.width, settings.height))) {
                    val alternative = settings.alternative
                    if (!alternative.enabled || !helper.isSupported(Size(alternative.width, alternative.height))) {
                        val fallback = settings.fallback
                        if (fallback != null) {
                            @Suppress("UNCHECKED_CAST")
                            val supported = helper.supportedSizes as ArrayList<Array<Size>>?
                            when (fallback) {
                                // Camera arrays are scanned in collection order and each array in
                                // its own order; the first match across all cameras wins.
                                FallbackStrategy.LOWER -> if (supported != null) {
                                    // first size that does not exceed the configured bound
                                    for (sizes in supported) {
                                        val size = sizes.firstOrNull {
                                            it.width <= settings.height && it.height <= settings.height
                                        }
                                        if (size != null) {
                                            helper.selectedSize = Size(size.width, size.height)
                                            return@selection
                                        }
                                    }
                                }

                                FallbackStrategy.HIGHER -> if (supported != null) {
                                    // smallest size that is at least the configured bound
                                    for (sizes in supported) {
                                        val size = sizes.reversed().firstOrNull {
                                            it.width >= settings.width && it.height >= settings.width
                                        }
                                        if (size != null) {
                                            helper.selectedSize = Size(size.width, size.height)
                                            return@selection
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when there is no fallback or the fallback scan found nothing,
                        // since a match leaves the block through return@selection.
                        sizeFound = false
                    }
                }
            }

            // 0 only when no earlier bind stored the preference and a size was found; after a
            // failed bind sets the preference, 3 is used even if the configured size is supported.
            val resolutionStrategy =
                if (
                    !(AppHolder.get().preferencesHolder as PreferencesHolder).preferences
                        .getBoolean("PREFS_RESOLUTION_STRATEGY", false) &&
                    sizeFound
                ) {
                    0
                } else {
                    3
                }

            // helper.selectedSize is the bound size passed to the resolution strategy, so the
            // chosen or configured size drives resolution selection.
            config.insertOption(
                OutputConfig.OPTION_RESOLUTION_SELECTOR,
                // The first commit's AspectRule.DEFAULT, read as ResolutionSelector.Builder's default
                // (RATIO_4_3_FALLBACK_AUTO_STRATEGY); a chosen reading, no caller names the ratio.
                SizeSelector().setAspectRatioStrategy(
                    AspectRule.RATIO_4_3_FALLBACK_AUTO_STRATEGY).setResolutionStrategy(
                    SizeRule(helper.selectedSize as Size, resolutionStrategy)).setAllowedResolutionMode(
                    0
                ).build()
            )
        } else {
            val settings = (AppHolder.get().cameraSettings as SettingsProvider).current()
            val size = Size(settings.width, settings.height)
            config.insertOption(OutputConfig.OPTION_TARGET_RESOLUTION, size)
        }

        val cameraXConfig = AnalysisConfig(OptionsSnapshot.from(config))

        OutputConfig.validateConfig(cameraXConfig)

        // ImageAnalysis(config) is package-private; Builder.build() validates the same config again
        // and calls that constructor, so the use case built is the same.
        val imageAnalysis = AnalysisUseCase.Builder.fromConfig(cameraXConfig).build()

        // Frames are analysed on the single executor thread; stepController is read for each
        // frame, so a controller created later is still used.
        val analysisExecutor = analysisExecutor
        analysisExecutor?.let {
            imageAnalysis.setAnalyzer(analysisExecutor) { image ->
                stepController?.analyze(image)
            }
        }

        return imageAnalysis
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * Glide loads the drawable into the button asynchronously, so the icon may change shortly
         * after the call returns.
         */
        @JvmStatic
        fun setVoiceOverIcon(button: AppCompatImageView, voiceOverEnabled: Boolean) {
            if (voiceOverEnabled) {
                Glide.with(button.context)
                    .load(R.drawable.ic_voiceover_on)
                    .into(button)
            } else {
                Glide.with(button.context)
                    .load(R.drawable.ic_voiceover_off)
                    .into(button)
            }
        }
    }

}
