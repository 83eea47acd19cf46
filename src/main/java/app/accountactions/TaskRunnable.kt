package app.accountactions

import android.graphics.Point
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.WorkDatabase
import app.bootstrap2.AppBootstrap
import app.image3.BundleUtils
import app.callbacks.ActionDispatcher2
import app.camera.AnalysisUseCase
import app.camera.CaptureSettings
import androidx.camera.core.CameraSelector as LensSelector
import androidx.camera.core.ImageCapture as PictureCapture
import androidx.camera.core.ImageCapture.OutputFileOptions as PictureOutputOptions
import androidx.camera.core.ImageCapture.OnImageSavedCallback as PictureSavedCallback
import androidx.camera.core.Preview.SurfaceProvider as PreviewSurfaceProvider
import androidx.camera.core.SurfaceRequest as SurfaceRequestHandle
import app.camera2interop.CaptureCallbackWrapper
import app.camerabuilder.UseCaseBuilder
import app.cameracore.AnalysisConfig
import app.cameracore.CallbackAction
import app.cameracore.ConfigOptions
import app.cameracore.ConfigValidator
import app.cameraview.SurfaceBridge
import app.capture.CaptureRequestSender
import app.capturecompat.LegacyCaptureRequestSender
import app.concurrent.FutureCompleter
import app.concurrent.PendingFuture
import app.core2.CompositeHelper
import app.core2.WorkId
import app.di4.ComponentHolder
import app.futures.ProviderFuture
import app.hint.HintData
import app.ui.tooltip.HintDialogFragment
import app.image3.DialogClickListener
import app.linkhost.LinkHostFragment
import app.linking.LinkKind
import app.linkpage.LinkPageFragment
import app.mediaevents.EventDispatcher
import app.mediasource.LoadData
import app.mediasource.MediaPeriodKey
import app.mediasource.MediaSourceListener
import app.metadata.SessionMetadata
import app.metadatastore.MetadataStore
import app.navigation.Navigator
import app.routing.navigateTo
import app.scanner.ScanController
import app.sheets.LinkSheetFragment
import app.tracking.TrackingSource
import app.transport.EventContext
import analytics.report.EventRecord
import app.transportapi.ScheduleCallback
import app.transporthttp.DecoratingBackend
import app.transportscheduler.TransportScheduler
import app.transportstore.EventStore
import app.account.model3.OnboardingUiModel
import app.workconfig.WorkConfiguration
import app.workscheduler.WorkScheduler
import app.workscheduler.WorkSchedulers
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Runs one of several deferred actions, selected by [kind], on the captured values.
 */
class TaskRunnable : java.lang.Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val owner: Any
    @JvmField
    val third: Any
    @JvmField
    val first: Any
    @JvmField
    val second: Any

    /**
     * Both constructors fill the same fields and differ only in parameter order. This one types
     * the third value as String.
     */
    constructor(kind: Int, third: String, owner: Any, first: Any, second: Any) {
        this.kind = kind
        this.owner = owner
        this.third = third
        this.first = first
        this.second = second
    }

    constructor(owner: Any, first: Any, second: Any, third: Any, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind casts the fields to fixed types, so a kind built with the wrong values throws
        // ClassCastException here. Any kind outside 0 to 14 takes the picture-capture branch.
        when (this.kind) {
            0 -> {
                val oPayBackdropFragment = this.owner as OPayBackdropFragment

                // A detached fragment skips the dialog and also leaves the onboarding flag unset.
                if (!oPayBackdropFragment.isAdded) {
                    return
                }

                // The tag check stops a second hint dialog from stacking when this runs again. The
                // onboarding flag below is set whether or not a dialog is shown.
                if (oPayBackdropFragment.childFragmentManager.findFragmentByTag(
                        "kz.garroro.mobile.opay#tag_dialog_onboarding"
                    ) == null
                ) {
                    val location = IntArray(2)
                    val anchorView = this.first as View
                    anchorView.getLocationOnScreen(location)
                    val left = location[0]
                    // These are the right and bottom screen edges, not sizes. A view at (40, 200)
                    // sized 100 by 50 gives an end point of (140, 250).
                    val width = anchorView.width + left
                    val top = location[1]
                    val height = anchorView.height + top
                    val onboardingUiModel = this.second as OnboardingUiModel
                    val pair = arrayOf<Pair<String, Any>>(
                        Pair(
                            "HIGHLIGHTED_VIEW_TOP_START_POINT",
                            Point(location[0], location[1])
                        ), Pair(
                            "HIGHLIGHTED_VIEW_BOTTOM_END_POINT",
                            Point(width, height)
                        ), Pair(
                            "HINT_DATA",
                            HintData(
                                onboardingUiModel.title ?: "",
                                onboardingUiModel.description,
                                onboardingUiModel.button?.title ?: oPayBackdropFragment.getString(
                                    R.string.sheet_button_proceed
                                )
                            )
                        )
                    )
                    val hintDialog = HintDialogFragment()
                    hintDialog.arguments = BundleUtils.bundleOf(*pair)
                    hintDialog.show(
                        oPayBackdropFragment.childFragmentManager,
                        "kz.garroro.mobile.opay#tag_dialog_onboarding"
                    )

                    oPayBackdropFragment.viewModel.onEvent(DialogClickListener)
                }
                val rawUUID = this.third as String
                oPayBackdropFragment.viewModel.setOnboardingShown(rawUUID, true)
            }
            1 -> {
                val future = this.owner as ProviderFuture
                val lifecycleOwner = this.first as LifecycleOwner
                val surfaceProvider = this.second as PreviewSurfaceProvider
                val scanController = this.third as ScanController

                // get() blocks until the provider future completes.
                val cameraProvider = future.get() as ProcessCameraProvider
                val preview = UseCaseBuilder(2).build().also {
                    it.setSurfaceProvider(surfaceProvider)
                }

                val analysisBuilder = UseCaseBuilder(1)
                // The option is inserted before the config is built, so the validator sees it.
                analysisBuilder.mutableConfig.insertOption(AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0)
                val analysisConfig = AnalysisConfig(ConfigOptions.from(analysisBuilder.mutableConfig))
                ConfigValidator.validate(analysisConfig)
                // Any earlier analyzer is cleared under both locks first. The state change and
                // inactive notice happen only if an analyzer was subscribed.
                val imageAnalysis = AnalysisUseCase(analysisConfig).also { analysis ->
                    synchronized(analysis.analyzerLock) {
                        val frameAnalyzer = analysis.frameAnalyzer
                        frameAnalyzer.reset()
                        synchronized(frameAnalyzer.lock) {
                            frameAnalyzer.analyzer = null
                            frameAnalyzer.executor = null
                        }
                        if (analysis.subscribedAnalyzer != null) {
                            analysis.state = 2
                            analysis.notifyInactive()
                        }
                        analysis.subscribedAnalyzer = null
                    }
                    analysis.setAnalyzer(
                        scanController.executor as ExecutorService,
                        CompositeHelper(AppBootstrap(), ActionDispatcher2(scanController, 12))
                    )
                }
                val cameraSelector = LensSelector.DEFAULT_BACK_CAMERA

                try {
                    // Unbinding first leaves only this preview and analysis bound. If either call
                    // throws, the exception is swallowed and nothing is bound.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
                } catch (e: Exception) {
                    // a failed binding leaves the camera unbound
                }
            }
            2 -> {
                val captureSettings = this.first as CaptureSettings
                val options = this.second as Map<*, *>
                val completer = this.third as FutureCompleter
                val sender = this.owner as CaptureRequestSender

                // On success the completer gets null. Only RuntimeException is routed to
                // setException.
                try {
                    sender.delegate.submit(captureSettings, options)
                    completer.set(null)
                } catch (
                    e: RuntimeException
                ) {
                    completer.setException(e)
                }
            }
            3 -> {
                val captureSettings = this.first as CaptureSettings
                val options = this.second as Map<*, *>
                val completer = this.third as FutureCompleter
                val sender = this.owner as LegacyCaptureRequestSender

                // This matches kind 2, but for the legacy sender.
                try {
                    sender.delegate.submit(captureSettings, options)
                    completer.set(null)
                } catch (
                    e: RuntimeException
                ) {
                    completer.setException(e)
                }
            }
            4 -> {
                val eventContext = this.first as EventContext
                val backendName = eventContext.backendName
                val callback = this.second as ScheduleCallback
                val event = this.third as EventRecord
                val scheduler = this.owner as TransportScheduler
                val logger = TransportScheduler.LOGGER

                // An unknown backend reports IllegalArgumentException to the callback without
                // touching the store. Any exception in lookup, decoration or storing is logged and
                // passed to the callback.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent = (backend as DecoratingBackend).decorate(event)
                        val guard = scheduler.guard
                        // The decorated event, not the original, is what gets stored inside the
                        // guard's critical section.
                        val action = CallbackAction(4, scheduler, eventContext, decoratedEvent)
                        (guard as EventStore).runCriticalSection(action)
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            5 -> {
                val schedulers = this.owner as List<WorkScheduler>

                // The work id is cancelled on every scheduler before the scheduling pass below
                // runs.
                for (scheduler in schedulers) {
                    scheduler.cancel((this.first as WorkId).workSpecId)
                }

                WorkSchedulers.schedule(this.second as WorkConfiguration, this.third as WorkDatabase, schedulers)
            }
            6 -> {
                val fragment = this.owner as LinkHostFragment
                // viewLifecycleOwner throws if the fragment has no view. The launched call is
                // cancelled when the view is destroyed.
                val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
                val link = this.third as String
                val source = this.first as TrackingSource
                val title = this.second as String
                lifecycleScope.launch {
                    fragment.openLink(link, source, title)
                }
            }
            7 -> {
                val surfaceBridge = this.owner as SurfaceBridge
                val pendingAction = surfaceBridge.pendingAction
                // The pending action is released and cleared before the surface is released.
                if (pendingAction != null) {
                    pendingAction.release()
                    surfaceBridge.pendingAction = null
                }
                (this.first as Surface).release()

                // Fields are cleared only while they still hold the instances captured here, so a
                // newer future or request set since is kept.
                if (surfaceBridge.surfaceFuture === this.second as PendingFuture) {
                    surfaceBridge.surfaceFuture = null
                }
                if (surfaceBridge.surfaceRequest === this.third as SurfaceRequestHandle) {
                    surfaceBridge.surfaceRequest = null
                }
            }
            8 -> {
                val metadata = this.owner as SessionMetadata
                val userId = (metadata.userId as AtomicMarkableReference<*>).reference as String?
                val sessionId = this.third as String
                val store = metadata.store as MetadataStore
                // The user id is written only when non-null. Empty keys and rollouts are skipped,
                // so the store sees only present data.
                if (userId != null) {
                    store.writeUserId(
                        sessionId,
                        (metadata.userId as AtomicMarkableReference<*>).reference as String?
                    )
                }
                val keys = this.first as Map<*, *>
                if (keys.isNotEmpty()) {
                    store.writeKeys(sessionId, keys, false)
                }
                val rollouts = this.second as List<*>
                if (rollouts.isNotEmpty()) {
                    store.writeRollouts(sessionId, rollouts)
                }
            }
            9 -> {
                val fragment = this.owner as LinkPageFragment
                val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
                val link = this.third as String
                val source = this.first as TrackingSource
                val title = this.second as String
                lifecycleScope.launch {
                    fragment.openLink(link, source, title)
                }
            }
            10 -> {
                // The window index is read when this runs, not when the task was created.
                val windowIndex = (this.owner as EventDispatcher).windowIndex
                val listener = this.first
                val loadData = this.third as LoadData
                (listener as MediaSourceListener).onFormatChanged(windowIndex, this.second as MediaPeriodKey, loadData)
            }
            11 -> {
                val context = (this.owner as LinkSheetFragment).context
                // With no context, which means the fragment is detached, nothing is navigated.
                if (context != null) {
                    val component = ComponentHolder.component()
                    val linkKind = LinkKind.from(this.third as String)
                    val navigator = component.navigator as Navigator
                    val source = this.first as TrackingSource
                    val url = this.second as String
                    navigateTo(navigator, context, source, url, linkKind)
                }
            }
            12 -> {
                // Kinds 12 to 14 forward capture events to the wrapped callback on whichever
                // thread runs this task.
                val captureCallback = (this.owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback
                captureCallback.onCaptureCompleted(
                    this.first as CameraCaptureSession,
                    this.second as CaptureRequest,
                    this.third as TotalCaptureResult
                )
            }
            13 -> {
                val captureCallback = (this.owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback
                captureCallback.onCaptureProgressed(this.first as CameraCaptureSession, this.second as CaptureRequest, this.third as CaptureResult)
            }
            14 -> {
                val captureCallback = (this.owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback
                captureCallback.onCaptureFailed(this.first as CameraCaptureSession, this.second as CaptureRequest, this.third as CaptureFailure)
            }
            else -> {
                (this.owner as PictureCapture).takePicture(
                    this.first as PictureOutputOptions,
                    this.second as Executor,
                    this.third as PictureSavedCallback
                )
            }
        }
    }
}
