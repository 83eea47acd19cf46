/*
 * Lets the user enter a card number by typing it or by filling it from a camera or NFC scan, and
 * shows the card brand icon for the number entered. onCreateView reads a required CardScanProcess
 * argument, inflates the binding, wires the input and button listeners, registers the fragment
 * with the base activity, and shows the scan icon only when scanning is available. Scan results
 * come back through the nested CardScanRequest, which finds the live fragment through its actor
 * and updates the binding, scanSuccessful and scanMethod. The binding is lateinit, so
 * updateCardIcon and result handling must run only after onCreateView.
 */
package kz.garroro.mobile.core_common.elevate

import a10.EnterManuallyClickListener
import kz.garroro.mobile.databinding.CommonCardCheckFragmentBinding
import androidx.core.content.res.ResourcesCompat
import di.AppComponents
import go.AnalyticsParameters
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.cardscan.AbstractCardScanRequest
import cardscan.NfcHelper as NfcSupport
import pu.ClickAction
import r5.ScrollRunnable
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Failed as CardScanFailure
import kz.garroro.mobile.common.cardscan.model.CardScanResult.CameraNotSupported as CardScanNotSupported
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as CardScanSuccess
import kz.garroro.mobile.common.cardscan.model.CardScanType as ScanMethod
import u30.KeyClickListener
import v30.Actor
import v30.ActorFragment
import v30.ActorHost
import v30.CardCheckContract
import v30.FeatureSwitch
import app.kid.AlertDialogBuilder
import b40.CardCheckHost
import b40.MaskCallback
import rm.EditorActionCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class CardCheckFragment : ActorFragment(), CardCheckContract {

    private lateinit var binding: CommonCardCheckFragmentBinding
    /**
     * Read once when the fragment is built; the hard cast throws ClassCastException if the
     * component's q is not a FeatureSwitch.
     */
    private val scanEnabled: Boolean = (AppComponents.get().q as FeatureSwitch).isEnabled
    override val flow: BaseFlow by FlowDelegate(BaseFlow::class.java)

    /**
     * Stays null until a scan result arrives, then becomes true on success or false on failure.
     */
    private var scanSuccessful: Boolean? = null
    private var cardScanProcess: CardScanProcess? = null
    /**
     * Set only on a successful scan, to either "camera" or "nfc".
     */
    private var scanMethod: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The host is found through the actor's fragment's parent; the safe cast gives null for a
        // non-CardCheckHost parent, but a non-ActorHost actor throws.
        val cardCheckHost = ((actor as ActorHost).fragment?.parentFragment as? CardCheckHost)
        // A missing argument throws with the message below, and a name matching no enum constant
        // makes valueOf throw IllegalArgumentException.
        this.cardScanProcess = arguments?.getCharSequence("kz.garroro.mobile.CardCheckFragment#CardScanProcess")
            ?.let { name -> CardScanProcess.valueOf(name.toString()) }
            ?: throw IllegalArgumentException("CardScanProcess is null, create fragment through static create()")

        // The root is not attached here because the fragment framework attaches the returned view
        // itself.
        binding = CommonCardCheckFragmentBinding.inflate(inflater, container, false)
        binding.scanButton.setOnClickListener(ClickAction(29, this, cardCheckHost))
        binding.cardNumberInput.maskCallback = MaskCallback(this, 1)

        binding.cardNumberInput.setOnEditorActionListener(EditorActionCallback(this, 1))

        binding.scanIconContainer.setOnClickListener(KeyClickListener(this, 1))

        // Paired with unregister in onDestroyView, so each created view is registered exactly
        // once.
        baseActivity?.register(this)

        // Visible only when isCardScanAvailable accepts both the context and the scanEnabled
        // feature flag.
        binding.scanIconContainer.visibility = if (AbstractCardScanRequest.isCardScanAvailable(context, scanEnabled)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.hintText.text = if (AbstractCardScanRequest.isCardScanAvailable(context, scanEnabled)) {
            getString(R.string.auth_card_hint_with_scan)
        } else {
            getString(R.string.auth_card_hint_with_scan)
        }
        return binding.root
    }

    fun updateCardIcon() {
        // A null or empty masked value clears any brand icon.
        if (binding.cardNumberInput.maskedTextValue.isNullOrEmpty()) {
            binding.cardNumberInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            binding.cardNumberContainer.setBackgroundResource(R.drawable.border_rounded_corners)
            // The first character picks the brand: "4111…" shows the Visa icon, "5123…" shows
            // Mastercard, and any other first digit shows no icon.
            when (binding.cardNumberInput.text?.get(0)) {
                '4' -> binding.cardNumberInput.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null),
                    null,
                    null,
                    null
                )
                '5' -> binding.cardNumberInput.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null),
                    null,
                    null,
                    null
                )
                else -> binding.cardNumberInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    override fun onDestroyView() {
        baseActivity?.unregister(this)
        super.onDestroyView()
    }

    override fun showProgress() {
        binding.hintText.visibility = View.VISIBLE
        binding.progressIndicator.visibility = View.GONE
    }

    /**
     * Example: container 600, hint 100 and header 350 leave 150; a 200-high scan button does not
     * fit, so a scroll is posted 200 ms later.
     */
    override fun adjustScrollPosition() {
        // Content no longer fits into the scroll container: scroll after a short delay
        if (binding.scrollContainer.height - binding.hintText.height - binding.headerView.height < binding.scanButton.height) {
            (binding.scrollContainer).postDelayed(ScrollRunnable(this, 25), 200)
        }
    }

    /**
     * All constructor arguments default to null, so a request can be built without a known actor
     * or flag.
     */
    class CardScanRequest(
        actor: Actor? = null,
        isEnabled: Boolean? = null,
        params: AnalyticsParameters? = null
    ) : AbstractCardScanRequest(actor, params, isEnabled) {
        /**
         * The result is dropped when the actor's fragment is not a CardCheckFragment, and result
         * types not matched below are ignored.
         */
        override fun onComplete(result: Any?) {
            ((actor as ActorHost?)?.fragment as? CardCheckFragment)?.let { fragment ->
                when (result) {
                    is CardScanSuccess -> {
                        fragment.scanSuccessful = true
                        // Any scan type other than CAMERA is recorded as "nfc".
                        fragment.scanMethod = if (result.cardScanInfo.cardScanType == ScanMethod.CAMERA) {
                            "camera"
                        } else {
                            "nfc"
                        }
                        // The number is set before updateCardIcon so the icon reflects the scanned
                        // digits.
                        fragment.binding.cardNumberInput.setTextValue(result.cardScanInfo.cardNumber)
                        fragment.updateCardIcon()
                    }
                    is CardScanFailure -> {
                        // The field is cleared first so a failed scan leaves no partial number
                        // behind.
                        fragment.binding.cardNumberInput.setTextValue(null)
                        fragment.scanSuccessful = false
                        val builder = AlertDialogBuilder(R.string.failed_to_read_card_number)
                        builder.addButton(fragment.getString(R.string.enter_manually), EnterManuallyClickListener(fragment, 20))
                        // Rescanning builds a fresh request with the same actor and feature flag
                        // as the fragment.
                        builder.addButton(fragment.getString(R.string.rescan_card)) {
                            CardScanRequest(fragment.actor, fragment.scanEnabled).perform()
                        }
                        builder.show(fragment.context)
                    }
                    is CardScanNotSupported -> {
                        // The scan icon visibility is checked again because the camera was just
                        // reported as unsupported.
                        fragment.binding.scanIconContainer.visibility = if (AbstractCardScanRequest.isCardScanAvailable(fragment.context, fragment.scanEnabled)) View.VISIBLE else View.GONE
                        fragment.binding.hintText.text = fragment.getString(R.string.auth_card_hint_with_scan)
                        val builder = AlertDialogBuilder(R.string.card_scan_not_supported)
                        builder.addButton(fragment.getString(R.string.enter_manually), null)
                        builder.addButton(
                            if (NfcSupport.isNfcAvailable(fragment.requireContext().applicationContext)) {
                                fragment.getString(R.string.scan_card_with_nfc)
                            } else {
                                null
                            }
                        ) {
                            // This starts a new request with the fragment's actor and flag, just
                            // as the rescan button does.
                            CardScanRequest(fragment.actor, fragment.scanEnabled).perform()
                        }
                        builder.show(fragment.context)
                    }
                }
            }
        }
    }
}
