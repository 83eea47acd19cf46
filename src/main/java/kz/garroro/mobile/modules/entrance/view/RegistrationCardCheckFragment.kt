/*
 * Runs a registration step where the user enters a bank card number, either by typing it or by
 * launching a card scan, and sends it to the server to be checked. Submitting checks that the
 * field is complete, then runs CardNumberCheckAction inside the activity's async lock. On success
 * it reports ElevateUserResult.Elevated to EntranceFlow. On failure it logs an analytics event and
 * shows a popup. Scan results come back through CardScanRequest.onComplete, which finds this
 * fragment through its actor, and soft-keyboard events move the hint text between two positions.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonCardCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.CardNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Listens for keyboard events from the hosting activity. It registers in onCreateView and
 * unregisters in onDestroyView.
 */
class RegistrationCardCheckFragment : BaseFragment(), SoftKeyboardShowListener {

    companion object {
        /**
         * Compared with the first character of the field text to pick a brand icon in setCardIcon.
         */
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }

    /**
     * Resolved by the flow delegate and nullable, so every flow call below uses ?. and is skipped
     * when no EntranceFlow is found.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Assigned in onCreateView, and the scan callbacks and keyboard handlers all read it, so they
     * must not run before the view exists.
     */
    private lateinit var binding: CommonCardCheckFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        binding = CommonCardCheckFragmentBinding.inflate(inflater, container, false)

        // The number is sent only when the field reports it is complete. If textValue is still
        // null, nothing happens. An incomplete number shows a popup and a red border on the card
        // layout.
        binding.submit.setOnClickListener {
            if (binding.cardNumber.isComplete) {
                binding.cardNumber.textValue?.let {
                    cardNumberEntered(it)
                }
            } else {
                AlertPopup(R.string.auth_error_card_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            }
        }
        // Keeps the brand icon and the border in step with every edit.
        binding.cardNumber.onValueChanged { setCardIcon() }
        // Routes the keyboard action through the submit button, so the same completeness check
        // applies. The lambda returns performClick's result as the handled flag.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }
        binding.scanCard.setOnClickListener {
            binding.root.hideKeyboard()
            // Passes the actor so the result can be routed back to this fragment. The analytics
            // carry the process alias and NFC support as a string.
            runPlatformRequest(CardScanRequest(
                actor,
                AnalyticsData(mapOf(
                    "process" to CardScanProcess.REGISTRATION.alias,
                    "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                ))
            ))
        }

        // Paired with the removal in onDestroyView, so the activity does not keep calling a
        // fragment whose view is gone.
        baseActivity?.addSoftKeyboardShowListener(this)

        // The button visibility and the hint text both follow the same isCardScanSupported check,
        // so the hint mentions scanning only when the button is shown.
        binding.scanCard.visibility = if (AbstractCardScanRequest.isCardScanSupported()) View.VISIBLE else View.GONE
        binding.textInfoAboveCard.text = getString(if (AbstractCardScanRequest.isCardScanSupported()) R.string.auth_card_hint_with_scan else R.string.auth_card_hint)
        return binding.root
    }

    override fun onDestroyView() {
        baseActivity?.removeSoftKeyboardShowListener(this)
        super.onDestroyView()
    }

    /**
     * Called from CardScanRequest.onComplete. A success fills the field and refreshes the icon. A
     * failure clears the field and offers manual entry, which marks the border red, or a rescan
     * with the same analytics.
     */
    private fun processCardScanResult(result : CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                binding.cardNumber.textValue = result.cardScanInfo.cardNumber
                setCardIcon()
            }
            is CardScanResult.Failed -> {
                binding.cardNumber.textValue = null
                AlertPopup(R.string.failed_to_read_card_number)
                    .addButton(App.context.getString(R.string.enter_manually )) {
                        binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    }
                    .addButton(App.context.getString(R.string.rescan_card)) {
                        runPlatformRequest(CardScanRequest(
                            actor,
                            AnalyticsData(mapOf(
                                "process" to CardScanProcess.REGISTRATION.alias,
                                "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                            ))
                        ))
                    }
                    .showAlert(context)
            }
            is CardScanResult.CameraNotSupported -> {
                // Repeats the onCreateView check so the button and hint match the current scan
                // support after the camera report.
                binding.scanCard.visibility = if (AbstractCardScanRequest.isCardScanSupported()) View.VISIBLE else View.GONE
                binding.textInfoAboveCard.text = getString(if (AbstractCardScanRequest.isCardScanSupported()) R.string.auth_card_hint_with_scan else R.string.auth_card_hint)
                AlertPopup(R.string.card_io_not_supported)
                    .addButton(App.context.getString(R.string.enter_manually))
                    .addButton(if (NfcCardScanner.isSupported(App.context)) getString(R.string.scan_card_with_nfc) else null) {
                        runPlatformRequest(CardScanRequest(
                            actor,
                            AnalyticsData(mapOf(
                                "process" to CardScanProcess.REGISTRATION.alias,
                                "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                            ))
                        ))
                    }
                    .showAlert(context)
            }
        }
    }

    /**
     * Runs under baseActivity's async lock while it awaits the server check. Only AsyncException
     * is caught here, so any other exception goes up to lockAsync.
     */
    private fun cardNumberEntered(cardNumber: String) {
        baseActivity?.lockAsync {
            try {
                CardNumberCheckAction.call(cardNumber).awaitAsync()
                flow?.onRegistrationElevateUser(ElevateUserResult.Elevated)
            } catch (e: AsyncException) {
                // The error message is the title and description joined by a single space.
                flow?.logger?.log(EntranceRegisterErrorEvent(
                    checkoutStep = EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER,
                    field = "CardNumberField",
                    errorMessage = e.error.title + " " + e.error.description
                ))
                // A VALIDATION error marks the cardNumber field itself, not cardLayout. The popup
                // gets the error's "cardNumber" parameter cast to String?. Other errors also write
                // an exception to the log.
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
                        AlertPopup(e.error, e.error.parameters["cardNumber"] as String?)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        AlertPopup(e.error)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                        log.error(Exception("Failed to send the card number, message=" + e.message))
                    }
                }
            }
        }
    }

    /**
     * An empty masked value clears the icon and returns before the border is touched. Otherwise
     * the border is reset to normal, which clears any earlier error border.
     */
    private fun setCardIcon() {
        if (binding.cardNumber.getMaskedTextValue().isNullOrEmpty()) {
            binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            return
        }
        binding.cardLayout.setBackgroundResource(R.drawable.border_rounded_corners)
        // A null text falls to else. For example, "4400…" shows the Visa icon, "5123…" the
        // Mastercard icon, and "2200…" no icon.
        when (binding.cardNumber.text?.get(0)) {
            VISA_FIRST_DIGIT -> {
                binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null),
                    null, null, null
                )
            }
            MASTERCARD_FIRST_DIGIT -> {
                binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null),
                    null, null, null
                )
            }
            else -> binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Compares the scroll viewport with the combined height of the hint, card frame and submit
     * button. For example, a 500 px viewport against 620 px of content triggers the swap.
     */
    override fun onKeyboardOpened() {
        val scrollViewHeight = binding.cardScroll.height
        val startViewHeight = binding.textInfoAboveCard.height + binding.cardFrame.height + binding.submit.height

        // Content no longer fits: move the hint into the card and scroll to it
        if (scrollViewHeight < startViewHeight)
            // The 200 ms delay runs the scroll after the keyboard resize. It then scrolls to the
            // top of the in-card hint.
            binding.cardScroll.postDelayed({
                binding.cardScroll.scrollTo(0, binding.textInfoInCard.top)
                binding.textInfoAboveCard.visibility = View.GONE
                binding.textInfoInCard.visibility = View.VISIBLE
            }, 200)
    }

    /**
     * Always restores the hint above the card, whether or not it was moved on open.
     */
    override fun onKeyboardClosed() {
        binding.textInfoAboveCard.visibility = View.VISIBLE
        binding.textInfoInCard.visibility = View.GONE
    }

    /**
     * A nested class, not inner, so it holds no fragment reference of its own. If the actor is
     * null or is not this fragment type, the result is dropped.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analyticsData: AnalyticsData? = null
    ) : AbstractCardScanRequest(actor, analyticsData) {
        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? RegistrationCardCheckFragment)?.processCardScanResult(result)
        }
    }
}
