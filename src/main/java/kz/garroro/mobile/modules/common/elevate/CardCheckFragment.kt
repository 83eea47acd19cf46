/*
 * Collects a payment card number, typed by hand or filled in from a card scan, and hands it to the
 * parent elevate fragment for submission. create() stores the scan process name in the arguments,
 * and onCreateView reads it back, inflates the layout and wires the submit, scan, text-change and
 * editor-action handlers. Scan results come back asynchronously through CardScanRequest.onComplete
 * into processCardScanResult. Two pairs of calls must stay balanced: the soft-keyboard listener
 * and the sensitive view are added in onCreateView and removed in onDestroyView, and UserX
 * recording starts in onResume and stops in onPause.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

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
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.databinding.CommonCardCheckFragmentBinding
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.view.widgets.AlertPopup

import pro.userx.UserX

class CardCheckFragment : BaseFragment(), SoftKeyboardShowListener {

    override val flow: Flow? by Flow.FlowDelegate(Flow::class.java)
    private lateinit var binding: CommonCardCheckFragmentBinding
    /**
     * Set only in onCreateView from the arguments and read later for the analytics "process"
     * alias, so reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var cardScanProcess: CardScanProcess

    companion object {
        private const val ARG_CARD_SCAN_PROCESS =
            "kz.garroro.mobile.CardCheckFragment#CardScanProcess"

        /**
         * These are compared against the first raw character of the card field in setCardIcon, so
         * "4..." shows the Visa icon and "5..." shows the Mastercard icon.
         */
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'

        /**
         * The enum is stored by name so onCreateView can rebuild it with valueOf. A fragment built
         * with the bare constructor has no arguments and throws when its view is created.
         */
        fun create(cardScanProcess: CardScanProcess): CardCheckFragment {
            return CardCheckFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence(ARG_CARD_SCAN_PROCESS, cardScanProcess.name)
                }
            }
        }
    }

    /**
     * A null useLocalized becomes false before it reaches the base request.
     */
    class CardScanRequest(
            actor: Actor? = null,
            analytics: AnalyticsData? = null,
            useLocalized: Boolean? = null
    ) : AbstractCardScanRequest(actor, analytics, useLocalized ?: false) {
        /**
         * The result reaches processCardScanResult only when the actor resolves to a
         * CardCheckFragment. Otherwise it is dropped without notice.
         */
        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? CardCheckFragment)?.let {
                it.processCardScanResult(result)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        UserX.addScreenName(this::class.java.name)
        // Null when the actor's parent fragment is not an AbstractElevateUserFragment, and then a
        // complete card number is silently not submitted.
        val elevateFragment = actor.asFragment()?.parentFragment as? AbstractElevateUserFragment

        // A missing argument hits the explicit throw. A stored name that matches no
        // CardScanProcess constant makes valueOf throw IllegalArgumentException instead.
        arguments?.getCharSequence(ARG_CARD_SCAN_PROCESS)
                ?.let { CardScanProcess.valueOf(it.toString()) }?.let {
                    cardScanProcess = it
                } ?: throw IllegalArgumentException("CardScanProcess is null, create fragment through static create()")

        binding = CommonCardCheckFragmentBinding.inflate(inflater, container, false)

        // This registration is paired with removeSensitiveView in onDestroyView.
        UserX.addSensitiveView(binding.cardNumber)

        binding.submit.setOnClickListener {
            when {
                // The lambda passed to elevateProduct handles only errors. The submitted value is
                // the field's textValue.
                binding.cardNumber.isComplete -> {
                    elevateFragment?.elevateProduct(
                            binding.cardNumber.textValue.toString(),
                            ElevateProductType.CARD
                    ) { exception ->
                        when (exception.error.type) {
                            // On a validation error, the field itself gets the error border, and
                            // the server's "cardNumber" parameter is shown as the popup detail.
                            AsyncErrorType.VALIDATION -> {
                                binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
                                AlertPopup(
                                        exception.error,
                                        exception.error.parameters["cardNumber"] as String?
                                )
                                        .addButton(getString(R.string.ok_caps))
                                        .showAlert(context)
                            }
                            else -> {
                                AlertPopup(exception.error)
                                        .addButton(getString(R.string.ok_caps))
                                        .showAlert(context)
                                // Only non-validation failures are logged, because validation
                                // errors are treated as user input problems.
                                log.error(Exception("Failed to send the card number, message=${exception.message}"))
                            }
                        }
                    }
                }
                else -> {
                    AlertPopup(
                            R.string.auth_error_card_empty
                    ).addButton(getString(R.string.ok_caps)).showAlert(context)
                    // This branch marks cardLayout, not cardNumber. setCardIcon restores the
                    // normal border on cardLayout once the field has text again.
                    binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                }
            }
        }
        // Keeps the brand icon and the border in step with every edit.
        binding.cardNumber.onValueChanged {
            setCardIcon()
        }
        // Pressing the keyboard action goes through the same checks as tapping submit, and the
        // listener returns the click result.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }
        // The keyboard is hidden before the scanner opens. Analytics record NFC support as the
        // string "true" or "false".
        binding.scanCard.setOnClickListener {
            binding.root.hideKeyboard()
            runPlatformRequest(
                    CardScanRequest(
                            actor,
                            AnalyticsData(
                                    mapOf(
                                            "process" to cardScanProcess.alias,
                                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                                    )
                            ),
                            flow?.useLocalized
                    )
            )
        }
        // Removed again in onDestroyView, so keyboard callbacks do not reach a destroyed binding.
        baseActivity?.addSoftKeyboardShowListener(this)
        // The scan button and the hint text both depend on isCardScanSupported.
        // processCardScanResult re-evaluates them after a camera failure.
        binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported()
        binding.textInfoAboveCard.text =
                if (AbstractCardScanRequest.isCardScanSupported())
                    getString(R.string.auth_card_hint_with_scan)
                else
                    getString(R.string.auth_card_hint)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Recording runs only while the fragment is resumed.
        UserX.startScreenRecording()
    }

    override fun onPause() {
        super.onPause()
        UserX.stopScreenRecording()
    }

    override fun onDestroyView() {
        // The listener and the sensitive view are released before super, while the binding is
        // still usable.
        baseActivity?.removeSoftKeyboardShowListener(this)
        UserX.removeSensitiveView(binding.cardNumber)
        super.onDestroyView()
    }

    /**
     * Succeed fills the field and refreshes the icon. Failed clears the field and offers manual
     * entry, which marks the border, or a rescan with an identical request. CameraNotSupported
     * recomputes the scan UI and offers manual entry plus an NFC scan button. Any other result
     * type is ignored.
     */
    private fun processCardScanResult(result: CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                // setCardIcon is called explicitly right after setting the number, so the icon
                // matches the scanned card.
                binding.cardNumber.textValue = result.cardScanInfo.cardNumber
                setCardIcon()
            }
            is CardScanResult.Failed -> {
                binding.cardNumber.textValue = null
                AlertPopup(R.string.failed_to_read_card_number)
                        .addButton(getString(R.string.enter_manually)) {
                            binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                        }
                        .addButton(getString(R.string.rescan_card)) {
                            runPlatformRequest(
                                    CardScanRequest(
                                            actor,
                                            AnalyticsData(
                                                    mapOf(
                                                            "process" to cardScanProcess.alias,
                                                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                                                    )
                                            ),
                                            flow?.useLocalized
                                    )
                            )
                        }
                        .showAlert(context)
            }
            is CardScanResult.CameraNotSupported -> {
                binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported()
                binding.textInfoAboveCard.text =
                        if (AbstractCardScanRequest.isCardScanSupported())
                            getString(R.string.auth_card_hint_with_scan)
                        else
                            getString(R.string.auth_card_hint)
                AlertPopup(R.string.card_io_not_supported)
                        .addButton(getString(R.string.enter_manually))
                        .addButton(if (NfcCardScanner.isSupported(App.context))
                            getString(R.string.scan_card_with_nfc)
                        else
                            null
                        ) {
                            runPlatformRequest(
                                    CardScanRequest(
                                            actor,
                                            AnalyticsData(
                                                    mapOf(
                                                            "process" to cardScanProcess.alias,
                                                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                                                    )
                                            ),
                                            flow?.useLocalized
                                    )
                            )
                        }
                        .showAlert(context)
            }
            else -> {
            }
        }
    }

    /**
     * When the masked value is null or empty, the icon is cleared. Otherwise the normal border is
     * restored and the brand is chosen from the first raw character. For example, "4111 1111..."
     * gives Visa, "5500..." gives Mastercard, and "3782..." gives no icon.
     */
    private fun setCardIcon() {
        when {
            binding.cardNumber.getMaskedTextValue().isNullOrEmpty() -> {
                binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            else -> {
                binding.cardLayout.setBackgroundResource(R.drawable.border_rounded_corners)
                when (binding.cardNumber.text?.get(0)) {
                    VISA_FIRST_DIGIT -> binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null),
                            null,
                            null,
                            null
                    )
                    MASTERCARD_FIRST_DIGIT -> binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null),
                            null,
                            null,
                            null
                    )
                    else -> binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
    }

    override fun onKeyboardOpened() {
        // When the content no longer fits above the keyboard, scroll to the card and move the hint into it
        if (binding.cardScroll.height < (binding.textInfoAboveCard.height + binding.cardFrame.height + binding.submit.height)) {
            // The scroll and the hint swap are posted to run 200 ms later rather than immediately.
            binding.cardScroll.postDelayed({
                binding.cardScroll.scrollTo(0, binding.textInfoInCard.top)
                binding.textInfoAboveCard.isVisible = false
                binding.textInfoInCard.isVisible = true
            }, 200L)
        }
    }

    /**
     * Both hints are reset unconditionally, whether or not onKeyboardOpened actually swapped them.
     */
    override fun onKeyboardClosed() {
        binding.textInfoAboveCard.isVisible = true
        binding.textInfoInCard.isVisible = false
    }
}
