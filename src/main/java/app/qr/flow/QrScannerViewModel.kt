/*
 * Turns screen intents from a QR scanner UI into state updates, one-shot effects, analytics events
 * and routing. onIntent is the single entry point. It reads and updates the shared ScanQrState in
 * stateMutable and pushes commands such as StartCamera, StopCamera or NavigateToTarget through
 * effectChannel for the UI to carry out. The camera permission state recorded in the state decides
 * whether becoming visible asks for permission, starts the camera or stops it. A scanned text is
 * resolved to a target screen when possible, and otherwise handed to appRouterController as raw
 * text.
 */
package app.qr.flow

import android.webkit.URLUtil
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics6.ActionType
import app.analytics6.NamedTypeImpl
import analytics.ScanQrAnalyticsEvent
import analytics9.Params
import app.chat.model2.DeepLink2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import qrscan.di.QrDependencyInitializer
import app.bridge.MultiTypeHandler
import app.scanqr.CameraPermissionDenied
import app.scanqr.CameraPermissionGranted
import app.scanqr.CameraPermissionNone
import app.scanqr.CloseScanner
import app.scanqr.NavigateToTarget
import app.scanqr.OnAdWidgetEventSent
import app.scanqr.OnAdWidgetItemClicked
import scanqr.OnAdWidgetViewed
import scanqr.OnBackPressed
import scanqr.OnCameraPermissionDenied
import scanqr.OnCameraPermissionGranted
import scanqr.OnCameraRestartRequested
import scanqr.OnCloseClicked
import scanqr.OnFlashlightClicked
import scanqr.OnOpenFullScreenClicked
import app.scanqr.OnQrDetected
import app.scanqr.OnQrError
import scanqr.OnScreenVisibilityChanged
import app.scanqr.OnUnknownQrToken
import app.scanqr.OpenScanQrFullScreen
import app.scanqr.RequestCameraPermission
import app.scanqr.ScanQrEvent
import scanqr.ScanQrIntent
import app.scanqr.ScanQrState
import app.scanqr.ShowCameraPermissionDenied
import app.scanqr.StartCamera
import app.scanqr.StopCamera
import app.scanqr.TorchAvailableEvent
import miniapp.core.ScanFactory
import scanqr.AnalyticsReporter
import scanqr.ScanQrHolder

class QrScannerViewModel(
    private val appRouterController: MultiTypeHandler,
    private val targetProvider: ScanFactory,
    private val qrTargetResolver: QrDependencyInitializer,
    private val getAdDataUseCase: ScanQrHolder,
    private val logAnalyticsEventUseCase: AnalyticsReporter,
    private val flowId: String?
) : ViewModel() {

    /**
     * Starts with no permission decision and every flag false; adWidgetData stays null until the
     * init block has loaded it.
     */
    private val stateMutable = MutableStateFlow(
        ScanQrState(
            adWidgetData = null,
            cameraPermissionState = CameraPermissionNone,
            isFlashlightAvailable = false,
            isFlashlightOn = false,
            isCameraViewVisible = false,
            isAdWidgetViewed = false,
            isCameraRunning = false,
            isCheckmarkSymbolVisible = false,
        )
    )
    val stateFlow = stateMutable.asStateFlow()

    /**
     * The buffer keeps effects sent before the UI starts collecting, and receiveAsFlow hands each
     * effect to one collector only, so effects are not replayed to a later collector.
     */
    internal val effectChannel = Channel<ScanQrEvent>(Channel.BUFFERED)
    val effectFlow = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Called once per ViewModel instance; until it returns, handlers reading adWidgetData
            // see null.
            val adWidgetData = getAdDataUseCase()
            stateMutable.update { it.copy(adWidgetData = adWidgetData) }
        }
    }

    fun onIntent(intent: ScanQrIntent) {
        when (intent) {
            is OnScreenVisibilityChanged -> {
                if (intent.isVisible) {
                    // For example, after a denial has been recorded, becoming visible calls
                    // stopCamera, which does nothing unless the camera is still marked running.
                    when (stateMutable.value.cameraPermissionState) {
                        CameraPermissionNone -> sendEffect(RequestCameraPermission)
                        CameraPermissionGranted -> startCamera()
                        CameraPermissionDenied -> stopCamera()
                    }
                } else {
                    stopCamera()
                }
            }

            OnCameraPermissionGranted -> {
                val cameraPermissionState = stateMutable.value.cameraPermissionState
                // A repeated grant is ignored, so startCamera is not called again for the same
                // permission.
                if (cameraPermissionState != CameraPermissionGranted) {
                    stateMutable.update { it.copy(cameraPermissionState = CameraPermissionGranted) }
                    startCamera()
                }
            }

            OnCameraPermissionDenied -> {
                val cameraPermissionState = stateMutable.value.cameraPermissionState
                // ShowCameraPermissionDenied is sent only on the change into Denied, not on every
                // repeated denial.
                if (cameraPermissionState != CameraPermissionDenied) {
                    stateMutable.update { it.copy(cameraPermissionState = CameraPermissionDenied) }
                    sendEffect(ShowCameraPermissionDenied)
                }
            }

            OnBackPressed -> sendEffect(CloseScanner)

            OnOpenFullScreenClicked -> sendEffect(OpenScanQrFullScreen)

            OnAdWidgetViewed -> {
                // The code is null when the ad data has not loaded yet or its params have no
                // "code" entry.
                val code = stateMutable.value.adWidgetData?.config?.params?.get("code") as String?
                val event = ScanQrAnalyticsEvent(code, 20)
                logAnalyticsEventUseCase(event)
            }

            is OnAdWidgetEventSent -> {
                val eventTypeName = intent.type
                val event = intent.params
                // Each action type uses its own event name from the params; if that name is null,
                // no event is built and the return below leaves onIntent.
                val analyticsEvent: NamedTypeImpl? = when (eventTypeName) {
                    ActionType.CLICKED -> event.clickEventName?.let { eventName ->
                        NamedTypeImpl(
                            Params(event.params),
                            eventName,
                            event.sendToAmplitude
                        )
                    }

                    ActionType.VIEWED -> event.viewEventName?.let { eventName ->
                        NamedTypeImpl(
                            Params(event.params),
                            eventName,
                            event.sendToAmplitude
                        )
                    }

                    ActionType.CLOSED -> event.closeEventName?.let { eventName ->
                        NamedTypeImpl(
                            Params(event.params),
                            eventName,
                            event.sendToAmplitude
                        )
                    }
                }
                if (analyticsEvent == null) {
                    return
                }
                when (eventTypeName) {
                    ActionType.CLICKED, ActionType.CLOSED -> {
                        logAnalyticsEventUseCase(analyticsEvent)
                    }

                    ActionType.VIEWED -> {
                        // The view event is reported only once per screen
                        val isAdWidgetViewed = stateMutable.value.isAdWidgetViewed
                        if (!isAdWidgetViewed) {
                            // The flag is set before logging and nothing shown here clears it, so
                            // later VIEWED intents are dropped for the lifetime of this ViewModel.
                            stateMutable.update { it.copy(isAdWidgetViewed = true) }
                            logAnalyticsEventUseCase(analyticsEvent)
                        }
                    }
                }
            }

            is TorchAvailableEvent -> {
                val code = stateMutable.value.adWidgetData?.config?.params?.get("code") as String?
                val event = ScanQrAnalyticsEvent(flowId, code, 19)
                logAnalyticsEventUseCase(event)
                // Besides storing torch availability, this hides the camera view.
                stateMutable.update {
                    it.copy(
                        isFlashlightAvailable = intent.isAvailable,
                        isCameraViewVisible = false,
                    )
                }
            }

            is OnQrDetected -> {
                // Runs before resolving, so isCameraRunning is false and StopCamera is queued
                // ahead of any navigation effect.
                stopCamera()

                val qrCodeText = intent.data
                // Text that URLUtil accepts as a URL goes to targetProvider as a DeepLink2; any
                // other text goes to qrTargetResolver.
                val validDeepLinkScreen =
                    if (URLUtil.isValidUrl(qrCodeText)) {
                        val uri = qrCodeText.toUri()
                        targetProvider.createScanner(DeepLink2(uri))
                    } else {
                        qrTargetResolver(qrCodeText)
                    }
                if (validDeepLinkScreen == null) {
                    // When neither resolver gives a target, the raw scanned text is routed inside
                    // a coroutine, because route is called from viewModelScope.
                    viewModelScope.launch { appRouterController.route(qrCodeText) }
                } else {
                    sendEffect(NavigateToTarget(validDeepLinkScreen))
                }
            }

            is OnQrError -> {
                val error = intent.error
                // The error's title is used, or its description when the title is null.
                val event = ScanQrAnalyticsEvent(flowId, error.title ?: error.description, 18)
                logAnalyticsEventUseCase(event)
            }

            OnCloseClicked -> {
                logAnalyticsEventUseCase(ScanQrAnalyticsEvent(17))
                sendEffect(CloseScanner)
            }

            is OnUnknownQrToken -> {
                viewModelScope.launch { appRouterController.route(intent.token) }
            }

            OnFlashlightClicked -> {
                val state = stateMutable.value
                // Taps are ignored until a TorchAvailableEvent has set availability to true.
                if (state.isFlashlightAvailable) {
                    // The flag is toggled; for example, off becomes on and the event is created
                    // with true, the new state.
                    val currentState = !state.isFlashlightOn
                    stateMutable.update { it.copy(isFlashlightOn = currentState) }
                    val event = ScanQrAnalyticsEvent(currentState)
                    logAnalyticsEventUseCase(event)
                }
            }

            is OnAdWidgetItemClicked -> {
                val deepLink = intent.launchUrl
                val uri = deepLink.toUri()
                val validDeepLinkScreen =
                    targetProvider.createScanner(DeepLink2(uri))
                // Unlike OnQrDetected, this path has no URL check and no router fallback; the
                // createScanner result goes straight into the effect.
                sendEffect(NavigateToTarget(validDeepLinkScreen))
            }

            // This sends StartCamera without the isCameraRunning guard, so it works even when the
            // state already says the camera is running.
            OnCameraRestartRequested -> sendEffect(StartCamera)
        }
    }


    private fun startCamera() {
        // This guard makes repeated start requests send StartCamera only once until stopCamera
        // clears the flag.
        if (stateMutable.value.isCameraRunning) {
            return
        }
        stateMutable.update { it.copy(isCameraRunning = true) }
        sendEffect(StartCamera)
    }

    fun sendEffect(effect: ScanQrEvent) {
        // Each effect is sent from its own coroutine, so onIntent never suspends.
        viewModelScope.launch { effectChannel.send(effect) }
    }


    private fun stopCamera() {
        if (!stateMutable.value.isCameraRunning) {
            return
        }
        // Stopping also resets isFlashlightOn, so the flashlight reads off when the camera next
        // starts.
        stateMutable.update { it.copy(isCameraRunning = false, isFlashlightOn = false) }
        sendEffect(StopCamera)
    }

}
