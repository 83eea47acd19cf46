/*
 * Runs the registration step where the user supplies a kid card number, by typing it or by
 * scanning the card, and has it checked before elevation goes on. A scan tap builds analytics data
 * and passes a CardScanRequest to the platform, and that request's onComplete sends the result
 * back to this fragment through its actor. The result then fills or clears the number field, or
 * offers a rescan or manual entry. Submitting a complete number runs CardNumberCheckAction under
 * the activity's async lock and reports Elevated to the EntranceFlow on success, while back press
 * reports Canceled. Failures are logged as register error events and shown in popups.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthKidCardCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.CardNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.view.widgets.AlertPopup

class RegistrationKidCardCheckFragment : BaseFragment() {
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)
    private lateinit var binding: AuthKidCardCheckFragmentBinding

    /**
     * The result reaches the fragment only through the actor: onComplete casts the actor's
     * fragment to this class, so the result is dropped when the actor is null or belongs to
     * another fragment.
     */
    class CardScanRequest(actor: Actor? = null, analytics: AnalyticsData? = null) :
        AbstractCardScanRequest(actor, analytics) {

        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? RegistrationKidCardCheckFragment)?.processCardScanResult(result)
        }
    }

    override val title: String get() {
        return getString(R.string.auth_registration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AuthKidCardCheckFragmentBinding.inflate(inflater, container, false)
        // The listener returns performClick's result, so the keyboard action counts as handled
        // whenever the submit click listener ran.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }
        binding.scanCard.setOnClickListener {
            binding.root.hideKeyboard()

            requestCardScan()
        }

        binding.submit.setOnClickListener {
            // An incomplete number never reaches the server check; instead an alert is shown and
            // the card layout gets the error border.
            if (binding.cardNumber.isComplete) {
                binding.cardNumber.textValue?.let { cardNumber -> cardNumberEntered(cardNumber) }
            } else {
                AlertPopup(R.string.auth_error_card_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            }
        }

        // The scan button and the hint text follow scan support together, and the
        // CameraNotSupported branch recomputes the same pair.
        val isVisible = AbstractCardScanRequest.isCardScanSupported()
        binding.scanCard.isVisible = isVisible
        binding.textInfo.text = getString(if (isVisible) R.string.auth_kid_card_hint_with_scan else R.string.auth_kid_card_hint)

        return binding.root
    }

    /**
     * Returning true consumes the back press and leaves navigation to the flow, which receives the
     * cancellation.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onRegistrationElevateUser(ElevateUserResult.Canceled)
        return true
    }

    private fun requestCardScan() {
        // The analytics map holds strings, so NFC availability is recorded as the text "true" or
        // "false".
        val data = AnalyticsData(
            mapOf(
                "process" to CardScanProcess.REGISTRATION.alias,
                "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
            )
        )
        runPlatformRequest(CardScanRequest(actor, data))
    }

    private fun processCardScanResult(result: CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                // A successful scan only fills the field and does not submit, so the user still
                // confirms with the submit button.
                binding.cardNumber.textValue = result.cardScanInfo.cardNumber
            }
            is CardScanResult.Failed -> {
                // The field is cleared so a failed scan leaves no stale number. "Enter manually"
                // marks the card layout with the error border, and "rescan" starts a new request
                // with fresh analytics data.
                binding.cardNumber.textValue = null
                AlertPopup(R.string.failed_to_read_card_number)
                    .addButton(App.context.getString(R.string.enter_manually)) {
                        binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    }
                    .addButton(App.context.getString(R.string.rescan_card)) {
                        requestCardScan()
                    }
                    .showAlert(context)
            }
            is CardScanResult.CameraNotSupported -> {
                val isNotNfcSupported = !NfcCardScanner.isSupported(App.context)
                // Support is re-read here instead of reusing the value from onCreateView, so the
                // button and hint match support at the time this result arrives.
                val isCameraSupported = AbstractCardScanRequest.isCardScanSupported()

                binding.scanCard.isVisible = isCameraSupported
                binding.textInfo.text = getString(if (isCameraSupported) R.string.auth_kid_card_hint_with_scan else R.string.auth_kid_card_hint)

                // без поддержки NFC остаётся только кнопка ручного ввода
                AlertPopup(R.string.card_io_not_supported)
                    .addButton(App.context.getString(R.string.enter_manually))
                    .addButton(if (isNotNfcSupported) null else getString(R.string.scan_card_with_nfc)) {
                        requestCardScan()
                    }
                    .showAlert(context)
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun cardNumberEntered(cardNumber: String) {
        // Only AsyncException is caught inside the locked block, so the flow is told Elevated only
        // after the check call completes without throwing.
        baseActivity?.lockAsync {
            try {
                CardNumberCheckAction.call(cardNumber).awaitAsync()
                flow?.onRegistrationElevateUser(ElevateUserResult.Elevated)
            } catch (exception: AsyncException) {
                // Every failed check is logged before the error type is examined, with the error's
                // title and description joined by a space.
                flow?.logger?.log(
                    EntranceRegisterErrorEvent(
                        EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER,
                        "CardNumberField",
                        "${exception.error.title} ${exception.error.description}",
                    )
                )

                when (exception.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // Validation failures mark the cardNumber view itself, not cardLayout as
                        // the empty-input and manual-entry paths do.
                        binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)

                        // The error's "cardNumber" parameter is passed to the popup alongside the
                        // error, and is null when the parameter is absent.
                        AlertPopup(
                            exception.error,
                            exception.error.parameters["cardNumber"] as String?,
                        )
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        AlertPopup(exception.error)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)

                        // Only non-validation errors are also reported through log.error.
                        log.error(Exception("Failed to send the card number, message=${exception.message}"))
                    }
                }
            }
        }
    }
}
