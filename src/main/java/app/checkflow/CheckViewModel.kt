package app.checkflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.report.EventRecord
import analytics.report.FlowState
import analytics.report.OperationResult
import app.callback.ErrorLogger
import app.checks.CheckSubmitter
import app.input.FlowFactory
import kotlinx.coroutines.flow.asStateFlow
import app.input.ReadOnlySharedFlow
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import app.lanlerex.inject
import app.parcel10.ActivityIntent
import app.parcel10.CancelledResult
import sequences.CardValue
import app.parcel10.CheckIntent
import app.parcel10.CheckIntentKind
import app.parcel10.CheckResultWrapper
import app.parcel10.FailedResult
import app.parcel10.FinishedResult
import app.parcel10.LaunchMode
import app.parcel10.PendingRequest
import app.parcel10.ResultEvent
import app.parcel10.ScenarioState
import app.parcel10.SentRequest
import app.payload.EventPayload
import app.di3.AppKoinProvider
import kz.garroro.core_domain.models.async.AsyncException
import kotlinx.coroutines.launch

/**
 * Each intent is handled in its own coroutine in viewModelScope, and every outcome reaches
 * observers as an event tagged with checkId.
 */
class CheckViewModel(private val checkId: String) : ViewModel(), KoinOwner {

    /**
     * Starts at NONE and moves to HANDLING_REQUEST only after a response has been routed without
     * throwing.
     */
    private val state = FlowFactory.newStateFlow<CardValue>(CardValue.NONE)

    private val events = FlowFactory.newSharedFlow<Any>()
    /**
     * Observers receive ResultEvent, ScenarioState, PendingRequest or SentRequest values through
     * this read-only wrapper, while emitting stays inside this class.
     */
    val eventsFlow = ReadOnlySharedFlow(events)

    /**
     * Set to true for the length of each repository call; the finally blocks reset it, so a failed
     * call clears it too.
     */
    private val loading = FlowFactory.newStateFlow(false)
    val loadingFlow = loading.asStateFlow()

    private val checkRepository by inject<CheckSubmitter>()
    private val logger by inject<ErrorLogger>()

    /**
     * Same sequence as submitInput: raise loading, call the repository, route the response, then
     * mark the state. Any Exception skips the state update and goes to handleException.
     */
    private suspend fun loadCheck() {
        loading.updateState(null, true)
        try {
            val response = checkRepository.sendCheck(checkId)
            handleResponse(response)
            state.updateState(null, CardValue.HANDLING_REQUEST)
        } catch (e: Exception) {
            handleException(e)
        } finally {
            loading.updateState(null, false)
        }
    }

    private suspend fun submitInput(value: OperationResult) {
        loading.updateState(null, true)
        try {
            // Pairs the user's result with checkId, passed as callbackId.
            val payload = EventPayload(callbackId = checkId, res = value)
            val response = checkRepository.fetchNextRequest(payload)
            handleResponse(response)
            state.updateState(null, CardValue.HANDLING_REQUEST)
        } catch (e: Exception) {
            handleException(e)
        } finally {
            loading.updateState(null, false)
        }
    }

    /**
     * Every exception is logged before an event is emitted. For AsyncException the reason is
     * always the error code, and the message falls back from title to description to code. For
     * example, a null title and a description of Timeout give the message Timeout.
     */
    private suspend fun handleException(e: Exception) {
        logger.onError(e)

        when (e) {
            is AsyncException -> {
                val error = e.error

                val code = error.code
                val message = error.title ?: error.description ?: code

                events.emit(ResultEvent(FailedResult(checkId, code, message)))
            }

            else -> {
                // Other exceptions produce a failure with no reason, only the localized message,
                // which may be null.
                emitError(message = e.localizedMessage)
            }
        }
    }

    /**
     * Cancel emits a cancelled result without any repository call. Retry and ActivityIntent both
     * end in a FailedResult.
     */
    fun dispatchIntent(intent: CheckIntent) {
        viewModelScope.launch {
            when (intent) {

                CheckIntentKind.Load -> {
                    loadCheck()
                }

                is CheckResultWrapper -> {
                    submitInput(intent.checkResult)
                }

                CheckIntentKind.Cancel -> {
                    events.emit(ResultEvent(CancelledResult(checkId)))
                }

                CheckIntentKind.Retry -> {
                    emitError()
                }

                is ActivityIntent -> {
                    // The reason is the enum constant's name as a string.
                    emitError(reason = LaunchMode.DONT_KEEP_ACTIVITY.name)
                }
            }
        }
    }

    /**
     * Branch order decides precedence. A response with both scenarios and a record emits only
     * ScenarioState. A terminal response that is not finished becomes a FailedResult with no
     * reason.
     */
    private suspend fun handleResponse(response: FlowState) {
        when {
            response.scenarios != null -> {
                events.emit(ScenarioState(response.scenarios))
            }

            response.terminal -> {
                if (response.finished) {
                    events.emit(ResultEvent(FinishedResult(checkId = checkId)))
                } else {
                    emitError()
                }
            }

            response.record != null -> {
                when (response.record.type) {
                    EventRecord.Type.Pending -> events.emit(PendingRequest(response.record))

                    EventRecord.Type.Sent -> events.emit(SentRequest(response.record))

                    // Unrecognised record types fail here. A response with no scenarios, that is
                    // not terminal and has no record, falls to UNKNOWN_RESPONSE.
                    EventRecord.Type.Unknown -> emitError(reason = "UNKNOWN_REQUEST_TYPE")
                }
            }

            else -> emitError(reason = "UNKNOWN_RESPONSE")
        }
    }

    /**
     * Both arguments default to null, so Retry emits a FailedResult carrying only checkId.
     */
    private suspend fun emitError(reason: String? = null, message: String? = null) {
        events.emit(ResultEvent(FailedResult(checkId, reason, message)))
    }

    /**
     * Supplies the Koin scope that the inject delegates above resolve from.
     */
    override fun getKoin(): KoinScope = AppKoinProvider.koin()
}
