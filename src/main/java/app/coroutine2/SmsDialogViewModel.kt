/*
 * Holds the state of the SMS code dialog. The typed code, the countdown count and the push data
 * are persisted in the SavedStateHandle. Validation, resend and paste states are exposed as state
 * flows, and one-off dialog results go through eventFlow. Views call sendIntent, while handlers in
 * this package write directly to validationState, eventFlow, timer and setCode. The countdown
 * starts at construction and restarts on resend.
 */
package app.coroutine2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsDispatcher
import app.analytics.AnalyticsEvent
import app.keys2.InputType as AnalyticsInputType
import app.core.StateHolder
import app.db.CacheDatabase
import app.di.DependencyScopes
import app.dialog.result.CloseDialogResult
import app.dialog.result.BaseDialogResult
import app.dialog.result.ValidateResult
import app.flow.action.ActionBase
import app.parcel2.FlowResultClosed
import app.parcel2.InputType
import app.parcel2.SmsPushOtpData
import app.transfers.state.CodeState
import app.transfers.state.CodeUpdated
import app.transfers.state.Disabled
import app.transfers.state.EmptyState
import app.transfers.state.Enabled
import app.transfers.state.InProgress
import app.transfers.state.LockState
import app.transfers.state.ResultState
import otp.CrossClickEvent
import otp.OtpChanged
import otp.PasteCodeEvent
import otp.ResendClicked
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class SmsDialogViewModel(
    internal val savedState: SavedStateHandle,
    pushOtpFlow: MutableSharedFlow<SmsPushOtpData>,
    val codeLength: Int,
    private val timerDefault: Int?,
) : ViewModel() {
    val presenter = StateHolder.createProvider<AnalyticsDispatcher>(
        DependencyScopes.root,
        AnalyticsDispatcher::class.hashCode()
    )

    internal var pushData: SmsPushOtpData? = savedState.get<SmsPushOtpData>("SmsDialogViewModel#pushData")

    /**
     * The count comes from the saved value, then timerDefault, then 60; for example, with nothing
     * saved and timerDefault 30 it is 30. The setter persists every change, so a recreated view
     * model resumes the countdown.
     */
    internal var timerCount: Int = savedState.get<Int>("SmsDialogViewModel#timerCount") ?: timerDefault ?: 60
        set(value) {
            field = value
            savedState["SmsDialogViewModel#timerCount"] = value
        }

    private var code: String = savedState.get<String>("SmsDialogViewModel#code") ?: ""

    internal val timer = CacheDatabase()

    /**
     * This is seeded from the saved code, and init then replaces it with any saved validation
     * state.
     */
    val validationState = MutableStateFlow<ResultState>(CodeUpdated(code))
    val validationStateFlow = validationState.asStateFlow()

    val resendState = MutableStateFlow<LockState>(Disabled())
    val resendStateFlow = resendState.asStateFlow()

    val pasteState = MutableStateFlow<CodeState>(EmptyState)
    val pasteStateFlow = pasteState.asStateFlow()

    internal val eventFlow = MutableSharedFlow<BaseDialogResult>()

    val eventStream = eventFlow.asSharedFlow()

    init {
        validationState.value = savedState.get<ResultState>("SmsDialogViewModel#validationState") ?: CodeUpdated(code)
        resendState.value = savedState.get<LockState>("SmsDialogViewModel#resendState") ?: Disabled()
        pasteState.value = savedState.get<CodeState>("SmsDialogViewModel#pasteState") ?: EmptyState
        // Each pushed OTP is remembered and persisted, and the paste state switches to Enabled
        // with its code so the view can offer it. Collection lasts as long as viewModelScope.
        pushOtpFlow.onEach {
            pushData = it
            savedState["SmsDialogViewModel#pushData"] = it
            pasteState.emit(Enabled(code = it.code))
        }.launchIn(viewModelScope)
        startTimer()
    }

    /**
     * Input longer than codeLength is dropped and the stored code stays unchanged. With codeLength
     * 6, "123" yields CodeUpdated("123"). "123456" emits InProgress and a ValidateResult marked
     * MANUAL, and it reports keyboard analytics only if push data has arrived.
     */
    private suspend fun handleManual(action: OtpChanged) {
        if (action.otp.length <= codeLength) {
            setCode(action.otp)
            when (action.otp.length) {
                codeLength -> {
                    validationState.emit(InProgress(code))
                    eventFlow.emit(ValidateResult(code, InputType.MANUAL))
                    pushData?.let {
                        presenter.value.reportEvent(
                            AnalyticsEvent(
                                messageId = it.messageId,
                                isAutocomplete = false,
                                inputType = AnalyticsInputType.KEYBOARD,
                                type = it.analytics?.get("type") as String?
                            )
                        )
                    }
                }

                else -> validationState.emit(CodeUpdated(code))
            }
        }
    }

    /**
     * Without push data this returns before changing any state. With push data, analytics are
     * reported before the code is set, and resetting pasteState to EmptyState withdraws the paste
     * offer before AUTO validation starts.
     */
    private suspend fun handlePasteFromSms() {
        pushData?.let {
            presenter.value.reportEvent(
                AnalyticsEvent(
                    messageId = it.messageId,
                    isAutocomplete = false,
                    inputType = AnalyticsInputType.PASTE_FROM_PUSH,
                    type = it.analytics?.get("type") as String?
                )
            )
        }
        setCode(pushData?.code ?: return)
        pasteState.emit(EmptyState)
        validationState.emit(InProgress(code))
        eventFlow.emit(ValidateResult(code, InputType.AUTO))
    }

    /**
     * Clears the code, publishes the empty code and restarts the countdown.
     */
    private suspend fun handleResend() {
        setCode("")
        validationState.emit(CodeUpdated(code))
        startTimer()
    }

    /**
     * A finished count is reset to the default and the running countdown job is stopped before the
     * dialog is closed. The cross-button analytics event is sent only when push data was received.
     */
    private suspend fun handleCross() {
        if (timerCount == 0) {
            timerCount = timerDefault ?: 60
        }
        timer.job?.cancel()
        timer.job = null
        timer.seconds = 60
        eventFlow.emit(CloseDialogResult(FlowResultClosed))
        if (pushData != null) {
            presenter.value.reportEvent(AnalyticsEvent(messageId = null, isAutocomplete = true, inputType = AnalyticsInputType.CROSS_BUTTON, type = null))
        }
    }

    /**
     * Each call launches its own coroutine, so the handlers can suspend on flow emissions. Any
     * other ActionBase type is ignored.
     */
    fun sendIntent(intent: ActionBase) {
        viewModelScope.launch {
            when (intent) {
                is OtpChanged -> handleManual(intent)
                is PasteCodeEvent -> handlePasteFromSms()
                is ResendClicked -> handleResend()
                is CrossClickEvent -> handleCross()
            }
        }
    }

    /**
     * The code is persisted but no state is emitted, so callers publish one themselves.
     */
    internal fun setCode(value: String) {
        code = value
        savedState["SmsDialogViewModel#code"] = value
    }

    /**
     * Any previous countdown job is cancelled and cleared before a new one starts. Each reported
     * count is written to timerCount, which persists it.
     */
    private fun startTimer() {
        // A finished countdown starts over from the default length
        if (timerCount == 0) {
            timerCount = timerDefault ?: 60
        }
        timer.job?.cancel()
        timer.job = null
        timer.seconds = 60
        timer.start(viewModelScope, timerCount) { count -> timerCount = count }
    }
}
