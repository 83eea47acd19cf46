/*
 * Runs a card-entry form. The form's four fields and its submit-button state live in one
 * StateFlow, and one-off actions such as alerts, navigation and finishing go out over a buffered
 * channel. handleIntent takes every user and scanner event. Field edits and scan results pass
 * through the StateUpdates reducer or a direct copy. A confirm or back event validates all fields,
 * publishes their error states, and only when none is in error sends the add-card request, whose
 * result becomes an effect. screenWidth and screenHeight are read when the request is built, so
 * they must be set before a submit.
 */
package app.addcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cardform.CardHolderNameState
import cardform.CardNumberState
import cardform.CvvState
import cardform.ExpiryDateState
import cardform.UiState
import app.alert.AlertOptionStyle
import app.card.action.AddCardParams
import app.card.action.Complete as CompleteResult
import app.card.action.Launch as LaunchResult
import app.chat.model2.AppUtils
import app.dispatch2.CardInputState
import app.dispatch2.ExpireDateState
import app.dispatch2.InputState2
import effects.Finish as FinishEffect
import effects.FlowAction
import effects.NavigateToTarget as NavigateToTargetEffect
import effects.ScanCardAction
import effects.ShowAlert as ShowAlertEffect
import effects.ShowLocalAlertEffect
import app.miniapp.domain.Environment
import uievents.CardFormEvent
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Failed as ScanCancel
import kz.garroro.mobile.common.cardscan.model.CardScanResult.CameraNotSupported as ScanCancelled
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as ScanSuccess
import app.state.StateUpdates
import base.error.Failure
import base.error.Success
import cardform.events.BackAction
import cardform.events.CloseAction
import cardform.events.ConfirmAction
import cardform.events.OnAlertButtonClicked
import cardform.events.OnCardHolderChanged
import cardform.events.OnCardNumberChanged
import cardform.events.OnCardScanned
import cardform.events.OnCvvChanged
import cardform.events.OnExpiryDateChanged
import cardform.events.ResetAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import miniapp.core.ScanFactory
import model.mode.ButtonState
import transfer.holder.RepositoryHolder

/**
 * targetProvider turns parsed deep links into navigation targets, uiStateReducer computes field
 * changes, and addCardUseCase supplies the repository that sends the card.
 */
internal class AddCardViewModel(
    private val targetProvider: ScanFactory,
    private val uiStateReducer: StateUpdates,
    private val addCardUseCase: RepositoryHolder,
    private val environment: Environment,
) : ViewModel() {

    /**
     * All fields start empty with DEFAULT state and no helper text, so validating an untouched
     * form marks all four fields in error.
     */
    private val uiState = MutableStateFlow(
        UiState(
            cardNumberState = CardNumberState("", null, CardInputState.DEFAULT, null),
            expiryDateState = ExpiryDateState("", ExpireDateState.DEFAULT, null),
            cvvState = CvvState("", ExpireDateState.DEFAULT, null),
            cardHolderNameState = CardHolderNameState("", InputState2.DEFAULT, null),
            buttonState = ButtonState.DEFAULT,
        ),
    )
    /**
     * This is a read-only view, so only this class writes the state. StateFlow skips emitting a
     * value equal to the current one.
     */
    val uiStateFlow = uiState.asStateFlow()
    /**
     * BUFFERED queues effects until a collector reads them, and receiveAsFlow hands each effect to
     * exactly one collector, once.
     */
    private val effects = Channel<FlowAction>(Channel.BUFFERED)
    val effectsFlow = effects.receiveAsFlow()
    var requestId = 0
    var requestVersion = 0

    /** The screen size in pixels, which the card screen (ExternalCardFragment) sets when its view is created. */
    var screenWidth = 0
    var screenHeight = 0

    /**
     * State changes here are applied synchronously; only the network request and effect sends run
     * in coroutines.
     */
    fun handleIntent(intent: CardFormEvent) {
        when (intent) {
            is OnCardNumberChanged -> {
                // The reducer derives the whole new card-number state from the raw input.
                uiState.value = uiStateReducer.withIcon(uiState.value, intent.value)
            }

            is OnExpiryDateChanged -> {
                uiState.value = uiStateReducer.withSubtitle(uiState.value, intent.value)
            }

            is OnCvvChanged -> {
                // A null value is ignored, and an unchanged value is skipped. A changed value
                // replaces the whole CvvState, which clears any error and helper text left by an
                // earlier validation.
                intent.value?.let {
                    if (it != uiState.value.cvvState.value) {
                        uiState.value = uiState.value.copy(cvvState = CvvState(it, ExpireDateState.DEFAULT, null))
                    }
                }
            }

            is OnCardHolderChanged -> {
                uiState.value = uiStateReducer.withTitle(uiState.value, intent.value)
            }

            is OnAlertButtonClicked -> {
                // A click with no url does nothing; otherwise the deep link is parsed and turned
                // into a navigation target.
                intent.url?.let {
                    val target = AppUtils.parseDeepLink(it)
                    sendEffect(NavigateToTargetEffect(targetProvider.createScanner(target)))
                }
            }

            is OnCardScanned -> when (val result = intent.result) {
                is ScanSuccess -> {
                    // Scanned data goes through the same reducer calls as typed input. Each call
                    // is chained onto the previous result and assigned once, so collectors see a
                    // single update rather than three.
                    var currentState = uiStateReducer.withIcon(uiState.value, result.cardScanInfo.cardNumber)
                    currentState = uiStateReducer.withSubtitle(currentState, result.cardScanInfo.expireDate)
                    currentState = uiStateReducer.withTitle(currentState, result.cardScanInfo.holderName)
                    uiState.value = currentState
                }

                is ScanCancelled -> {
                    // This alert has only an OK button and no data tag.
                    val effect = ShowLocalAlertEffect(
                        title = 2131951871,
                        data = null,
                        buttons = listOf(
                            R.string.common_ok to AlertOptionStyle.ONE,
                        ),
                    )
                    sendEffect(effect)
                }

                is ScanCancel -> {
                    // The data string tags this alert so its button clicks can be told apart from
                    // other alerts. It also offers a retry button next to OK.
                    val effect = ShowLocalAlertEffect(
                        title = R.string.external_card_scan_was_fail,
                        data = "kz.garroro.mobile.external_card#ALERT_KEY_SCAN_FAILED",
                        buttons = listOf(
                            R.string.common_ok to AlertOptionStyle.ONE,
                            R.string.external_card_scan_try_again to AlertOptionStyle.TWO,
                        ),
                    )
                    sendEffect(effect)
                }

                else -> {
                }
            }

            is BackAction, is ConfirmAction -> {
                // Each field is checked in turn on a growing copy, and each check sets or clears
                // that field's error and helper text.
                val state = uiState.value
                // The check is on exact length, not digit content. For example, "4111" (length 4)
                // gives ERROR with the 16-digit message. Any formatting characters in the stored
                // value count toward the length.
                val (cardNumberError, cardNumberErrorMessage) = if (state.cardNumberState.value.length != 16) {
                    CardInputState.ERROR to R.string.external_card_credit_card_number_must_contain_16_digits
                } else {
                    CardInputState.DEFAULT to null
                }
                var newState = state.copy(
                    cardNumberState = state.cardNumberState.copy(
                        state = cardNumberError,
                        helperTextId = cardNumberErrorMessage,
                    ),
                )
                // The expiry value must be exactly 4 characters long.
                val (expiryDateError, expiryDateErrorMessage) = if (newState.expiryDateState.value.length != 4) {
                    ExpireDateState.ERROR to R.string.external_card_expiry_date_must_contain_4_digits
                } else {
                    ExpireDateState.DEFAULT to null
                }
                newState = newState.copy(
                    expiryDateState = newState.expiryDateState.copy(
                        state = expiryDateError,
                        helperTextId = expiryDateErrorMessage,
                    ),
                )
                // The CVV must be exactly 3 characters long.
                val (cvvError, cvvErrorMessage) = if (newState.cvvState.value.length != 3) {
                    ExpireDateState.ERROR to R.string.external_card_cvv_must_contain_3_digits
                } else {
                    ExpireDateState.DEFAULT to null
                }
                newState = newState.copy(
                    cvvState = newState.cvvState.copy(
                        state = cvvError,
                        helperTextId = cvvErrorMessage,
                    ),
                )
                // Only empty or whitespace-only names fail, so a single letter passes.
                val (cardHolderNameError, cardHolderNameErrorMessage) = if (newState.cardHolderNameState.value.isBlank()) {
                    InputState2.ERROR to R.string.external_card_card_holder_name_must_contain_at_least_2_characters
                } else {
                    InputState2.DEFAULT to null
                }
                newState = newState.copy(
                    cardHolderNameState = newState.cardHolderNameState.copy(
                        state = cardHolderNameError,
                        helperTextId = cardHolderNameErrorMessage,
                    ),
                )
                // The validated state is published before the request decision, so fields that
                // were corrected lose their errors even when submission proceeds.
                uiState.value = newState
                // A request is sent only when none of the four fields is in ERROR.
                if (
                    newState.cardNumberState.state != CardInputState.ERROR &&
                    newState.expiryDateState.state != ExpireDateState.ERROR &&
                    newState.cvvState.state != ExpireDateState.ERROR &&
                    newState.cardHolderNameState.state != InputState2.ERROR
                ) {
                    // The request runs in viewModelScope and is cancelled if the ViewModel is
                    // cleared.
                    viewModelScope.launch {
                        // Marking the button LOADING inside the coroutine lets the UI show
                        // progress while the request runs.
                        uiState.update { it.copy(buttonState = ButtonState.LOADING) }
                        val currentUiState = uiState.value
                        // The request sends the environment's absolute endpoint URL, the four
                        // field values and the stored screen size.
                        val result = addCardUseCase.repository.addCard(
                            environment.apiEndpoint().absoluteUrl,
                            AddCardParams(
                                expiredDate = currentUiState.expiryDateState.value,
                                number = currentUiState.cardNumberState.value,
                                cvv = currentUiState.cvvState.value,
                                fio = currentUiState.cardHolderNameState.value,
                                screenWidthPx = screenWidth,
                                screenHeightPx = screenHeight,
                            ),
                        )
                        // The button returns to DEFAULT before the result is examined, so it
                        // resets on both failure and success, as long as addCard returns rather
                        // than throws.
                        uiState.update { it.copy(buttonState = ButtonState.DEFAULT) }
                        // A Failure shows an alert with its error. Launch navigates to its url,
                        // and Complete finishes the screen with its scenario key.
                        when (result) {
                            is Failure -> sendEffect(ShowAlertEffect(result.error))
                            is Success -> when (val addCardResult = result.data) {
                                is LaunchResult -> {
                                    // A Launch result with no url emits nothing and leaves the
                                    // form as it is.
                                    addCardResult.url?.let { url ->
                                        val target = AppUtils.parseDeepLink(url)
                                        sendEffect(NavigateToTargetEffect(targetProvider.createScanner(target)))
                                    }
                                }

                                is CompleteResult -> {
                                    // Unlike CloseAction, which finishes with null, this passes
                                    // the scenario key from the result.
                                    sendEffect(FinishEffect(addCardResult.scenarioKey))
                                }
                            }
                        }
                    }
                }
            }

            is ResetAction -> sendEffect(ScanCardAction)

            is CloseAction -> sendEffect(FinishEffect(null))
        }
    }

    /**
     * Sending in a new coroutine keeps handleIntent from suspending. Each effect gets its own
     * coroutine, which is cancelled along with viewModelScope.
     */
    private fun sendEffect(effect: FlowAction) {
        viewModelScope.launch {
            effects.send(effect)
        }
    }
}
