/*
 * Drives a face-check screen by turning each intent from handleIntent into a new value on the
 * state StateFlow and one-shot events on the events SharedFlow. Scenarios come from the use case
 * through callbacks and are cached in SavedStateHandle under "SCENARIOS_DATA". Later intents
 * (scenario selection, opening the agreement link) read that cache, so a load must succeed before
 * ScenarioSelected can navigate. A retry after an error clears the cache and forces a reload that
 * ends in FaceCheckFinishedState instead of the introduction. Load failures become ErrorState,
 * with ProcessErrorState when the error has extras and ProcessFailureState with a constant's name
 * otherwise.
 */
package face_check.presentation

import actions.model.AsyncError
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.faceCheck.FaceCheckErrorKind
import app.faceCheck.ProcessErrorState
import app.faceCheck.ProcessFailureState
import app.facecheck.error.FaceCheckConstants
import app.facecheck.event.Dismissed
import app.facecheck.event.FaceCheckEvent
import app.facecheck.event.FaceCheckResultFailed
import app.facecheck.event.GetScenarioErrorEvent
import app.facecheck.event.GetScenarioSuccessEvent
import app.facecheck.event.OptionalFlag
import analytics9.TargetAnalyticData
import app.widget2.ErrorResponseDto
import app.widget2.WidgetBlockDto
import faceCheck.FaceCheckErrorNavigator
import face_check.domain.FaceCheckScenariosUseCase
import face_check.mvi.FaceCheckIntent
import face_check.presentation.intent.FaceCheckAction
import face_check.presentation.intent.FaceCheckErrorAction
import face_check.presentation.intent.LoadScenarios
import face_check.presentation.intent.ScenarioSelected
import app.base6.ComponentBase
import app.base6.ErrorState
import app.base6.FaceCheckCloseState
import app.base6.FaceCheckFinishedState
import app.base6.FaceCheckIdleState
import app.base6.IntroductionState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import photo.VerificationFlow
import transfer.navigation.ContactInfo

class FaceCheckViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigationGateway: FaceCheckErrorNavigator,
    private val faceCheckData: ContactInfo?,
) : ViewModel() {

    /**
     * Written only through emitEffect, which launches a coroutine per event. With no replay, an
     * event emitted while nothing collects is dropped.
     */
    internal val _events = MutableSharedFlow<FaceCheckEvent>()
    val events: SharedFlow<FaceCheckEvent> = _events.asSharedFlow()

    /**
     * Starts idle. Each intent branch below replaces it.
     */
    private val _state = MutableStateFlow<ComponentBase>(FaceCheckIdleState)
    val state: StateFlow<ComponentBase> = _state.asStateFlow()

    // Resolved on first scenario request
    private val scenariosUseCase by lazy {
        KoinJavaComponent.get<FaceCheckScenariosUseCase>(FaceCheckScenariosUseCase::class.java)
    }

    /**
     * Every branch reads or writes the same "SCENARIOS_DATA" cache and the shared faceCheckData,
     * so the order of intents decides what each one sees.
     */
    fun handleIntent(intent: FaceCheckIntent) {
        when (intent) {
            is LoadScenarios -> {
                val cachedScenarios =
                    savedStateHandle.get<VerificationFlow>("SCENARIOS_DATA")
                // A cached flow restores the introduction without a new request, for example after
                // the saved state is restored.
                if (cachedScenarios != null) {
                    _state.value = IntroductionState(
                        cachedScenarios.username,
                        cachedScenarios.agreementUrl,
                    )
                } else if (faceCheckData != null) {
                    onLoadScenariosRequested(faceCheckData)
                } else {
                    // With neither a cached flow nor contact info there is nothing to load from,
                    // so the error kind is UNKNOWN.
                    _state.value =
                        ErrorState(FaceCheckErrorKind.UNKNOWN)
                }
            }

            is FaceCheckErrorAction -> {
                _state.value = FaceCheckIdleState
                // Clearing the cache before the reload means a ScenarioSelected arriving before
                // the new result finds nothing and shows SCENARIO_UNAVAILABLE instead of using the
                // old flow.
                savedStateHandle["SCENARIOS_DATA"] = null
                emitEffect(Dismissed.DEFAULT)
                if (faceCheckData != null) {
                    // force = true reaches onScenariosLoaded as isMakeGosRequest, so a successful
                    // retry sets FaceCheckFinishedState rather than IntroductionState.
                    onLoadScenariosRequested(faceCheckData, force = true)
                } else {
                    _state.value =
                        ErrorState(FaceCheckErrorKind.UNKNOWN)
                }
            }

            is ScenarioSelected -> {
                _state.value = FaceCheckIdleState
                val scenarios =
                    savedStateHandle.get<VerificationFlow>("SCENARIOS_DATA")
                if (scenarios != null) {
                    // The selection is kept only when the cached flow has an agreement URL. For
                    // example, agreementUrl "" stores null regardless of what was selected.
                    faceCheckData?.selectedValue =
                        if (scenarios.agreementUrl.isNotEmpty()) intent.selectedValue else null
                    navigationGateway.openFaceCheck(faceCheckData, scenarios)
                } else {
                    // Without a cached flow there is nothing to pass to openFaceCheck.
                    showError(FaceCheckConstants.SCENARIO_UNAVAILABLE.name)
                }
            }

            is FaceCheckAction -> {
                val faceCheckScenarios =
                    savedStateHandle.get<VerificationFlow>("SCENARIOS_DATA")
                val agreementUrl = faceCheckScenarios?.agreementUrl
                // agreementUrl is null when nothing is cached, and the state moves to close right
                // after the call either way.
                navigationGateway.openUrl(agreementUrl)
                _state.value = FaceCheckCloseState
            }
        }
    }

    private fun onLoadScenariosRequested(
        faceCheckData: ContactInfo,
        force: Boolean = false,
    ) {
        // Runs in viewModelScope, so clearing the ViewModel cancels a pending load. The callbacks
        // route to onScenariosLoaded or onVerificationResult.
        viewModelScope.launch {
            scenariosUseCase.invoke(
                faceCheckData = faceCheckData,
                onSuccess = { onScenariosLoaded(it, force) },
                onError = { onVerificationResult(it) },
            )
        }
    }

    internal fun onScenariosLoaded(
        verificationFlow: VerificationFlow,
        isMakeGosRequest: Boolean = false,
    ) {
        // The session key is stored before the steps check, so the GetScenarioErrorEvent raised
        // for an empty flow also carries this id.
        faceCheckData?.verificationId = verificationFlow.sessionKey
        if (verificationFlow.steps.isNotEmpty()) {
            emitEffect(
                GetScenarioSuccessEvent(
                    faceCheckData?.verificationId.orEmpty(),
                ),
            )
            // Only flows with at least one step are cached, so the other intents never read an
            // empty flow.
            savedStateHandle["SCENARIOS_DATA"] = verificationFlow
            if (isMakeGosRequest) _state.value = FaceCheckFinishedState
            else _state.value = IntroductionState(
                username = verificationFlow.username,
                agreementUrl = verificationFlow.agreementUrl,
            )
        } else if (verificationFlow.steps.isEmpty()) {
            showError(FaceCheckConstants.SCENARIO_EMPTY.name)
        }
    }

    internal fun onVerificationResult(verResult: AsyncError) {
        // The failure event is emitted first in every case, with its flag derived from the error
        // code.
        emitEffect(FaceCheckResultFailed(OptionalFlag.fromCode(verResult.code)))
        // Extras yield a widget-based ErrorState. With no extras, the flow falls back to
        // SCENARIO_UNAVAILABLE through showError.
        verResult.ext?.let { extras ->
            val verificationId = extras.getStringOpt("verificationId")
            val widget = extras.getObjectOpt("widget", WidgetBlockDto.ENUM_READER) as WidgetBlockDto?
            val errorDto = ErrorResponseDto(
                verificationId = verificationId,
                widgets = widget,
            )
            // Replaces any earlier id with the one from the extras, which may be null.
            faceCheckData?.verificationId = verificationId
            _state.value = ErrorState(ProcessErrorState(errorDto))
        } ?: showError(FaceCheckConstants.SCENARIO_UNAVAILABLE.name)
    }

    internal fun showError(errorType: String) {
        emitEffect(
            GetScenarioErrorEvent(
                errorCode = errorType,
                verificationId = faceCheckData?.verificationId.orEmpty(),
            ),
        )
        // The constant's name becomes the code. For example, SCENARIO_EMPTY gives AsyncError(code
        // = "SCENARIO_EMPTY").
        val error = AsyncError(code = errorType)
        _state.value = ErrorState(ProcessFailureState(error))
    }

    private fun emitEffect(effect: FaceCheckEvent) {
        // Launching keeps every caller non-suspending, so handleIntent and the callbacks can raise
        // events from plain code.
        viewModelScope.launch {
            _events.emit(effect)
        }
    }
}
