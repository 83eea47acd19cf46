/*
 * Collects a card number for password recovery, either typed or scanned, checks it with the server
 * and reports the outcome to the entrance flow. Pressing the keyboard action on the field and
 * tapping submit both go through the submit handler, which needs a complete number before it
 * starts the check. A scan is launched as a platform request, and its completion comes back to
 * this fragment through the request's actor. A successful scan only fills the field, and a back
 * press reports cancellation to the flow.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class PassRecoveryKidCardCheckFragment: BaseFragment() {
    /**
     * Set in onCreateView; every handler below assumes the view has been created.
     */
    private lateinit var binding: AuthKidCardCheckFragmentBinding

    /**
     * The flow is nullable, so each call on it uses a safe call and does nothing when no flow is
     * found.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override val title: String get() = getString(R.string.auth_password_recovery)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)

        binding = AuthKidCardCheckFragmentBinding.inflate(inflater, container, false)

        // Returns performClick's result, which is true because submit has a click listener, so the
        // editor action counts as handled.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }
        binding.scanCard.setOnClickListener {
            binding.root.hideKeyboard()
            requestCardScan()
        }
        binding.submit.setOnClickListener {
            // A complete number whose textValue is still null does nothing and shows no alert.
            if (binding.cardNumber.isComplete) {
                binding.cardNumber.textValue?.let { cardNumberEntered(it) }
            } else {
                AlertPopup(R.string.auth_error_card_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                // Nothing in this code removes the error border once it is set.
                binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            }
        }

        // The same check runs again after a camera failure, so the button and hint stay in step
        // with it.
        val scanCardSupported = AbstractCardScanRequest.isCardScanSupported()
        binding.scanCard.visibility = if (scanCardSupported) View.VISIBLE else View.GONE

        binding.textInfo.text = getString(if (scanCardSupported) R.string.auth_kid_card_hint_with_scan else R.string.auth_kid_card_hint)
        return binding.root
    }

    /**
     * Returning true consumes the back press and leaves navigation to the flow.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onRegistrationElevateUser(ElevateUserResult.Canceled)
        return true
    }
    
    /**
     * Analytics values are strings, so NFC support is sent as "true" or "false".
     */
    private fun requestCardScan() {
        val data = AnalyticsData(
            mapOf(
                "process" to CardScanProcess.REGISTRATION.alias,
                "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
            )
        )
        runPlatformRequest(CardScanRequest(actor, data))
    }

    /**
     * The result reaches the screen only through the actor; if the actor is null or is not this
     * fragment, the result is dropped.
     */
    class CardScanRequest(actor: Actor? = null, analytics: AnalyticsData? = null): AbstractCardScanRequest(actor, analytics) {
        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? PassRecoveryKidCardCheckFragment)?.processCardScanResult(result)
        }
    }

    private fun processCardScanResult(result: CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                // Only fills the field, and the user still has to press submit.
                binding.cardNumber.textValue = result.cardScanInfo.cardNumber
            }
            is CardScanResult.Failed -> {
                // Clears the field so an earlier number is not submitted after a failed read.
                binding.cardNumber.textValue = null
                AlertPopup(R.string.failed_to_read_card_number)
                    .addButton(App.context.getString(R.string.enter_manually)) {
                        // Choosing manual entry only marks the field with the error border.
                        binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    }
                    .addButton(App.context.getString(R.string.rescan_card)) {
                        // A rescan starts a new request with freshly built analytics data.
                        requestCardScan()
                    }
                    .showAlert(context)
            }
            is CardScanResult.CameraNotSupported -> {
                // Support is checked again after the camera failure, which can hide the scan
                // button and switch the hint text.
                val scanCardSupported = AbstractCardScanRequest.isCardScanSupported()
                binding.scanCard.visibility = if (scanCardSupported) View.VISIBLE else View.GONE
                binding.textInfo.text = getString(if (scanCardSupported) R.string.auth_kid_card_hint_with_scan else R.string.auth_kid_card_hint)
                // The rescan button only gets a label when NFC scanning is available
                AlertPopup(R.string.card_io_not_supported)
                    .addButton(App.context.getString(R.string.enter_manually))
                    .addButton(if (NfcCardScanner.isSupported(App.context)) getString(R.string.scan_card_with_nfc) else null) {
                        requestCardScan()
                    }
                    .showAlert(context)
            }
        }
    }

    private fun cardNumberEntered(cardNumber: String) {
        // The check runs inside the activity's lockAsync; with no activity attached, nothing runs.
        baseActivity?.lockAsync {
            try {
                // awaitAsync throws AsyncException on failure, and only that exception type is
                // caught here.
                CardNumberCheckAction.call(cardNumber).awaitAsync()
                flow?.onPassRecoveryElevateUser(ElevateUserResult.Elevated)
            } catch (exception: AsyncException) {
                // Every failure is logged before branching, with the error's title and description
                // joined by a space.
                flow?.logger?.log(EntranceRegisterErrorEvent(checkoutStep = EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER, field = "CardNumberField", errorMessage = "${exception.error.title} ${exception.error.description}"))
                when (exception.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
                        // The "cardNumber" parameter is cast to String?, so a missing value passes
                        // null, while a non-string value throws.
                        AlertPopup(exception.error, exception.error.parameters["cardNumber"] as String?)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        AlertPopup(exception.error)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                        // Only failures other than validation are also sent to the error log.
                        log.error(Exception("Failed to send the card number, message=${exception.message}"))
                    }
                }
            }
        }
    }
}
