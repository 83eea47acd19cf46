/*
 * Shows a screen where the user types a new name for a subscription and saves it through the
 * transfer flow's subscription action controller. create() packs the subscription id, the current
 * name and the transfer category into the arguments bundle, and onCreateView reads them back,
 * fills the field and wires the save button and the keyboard action to rename(). rename() checks
 * the trimmed text first, then runs the analytics log and the rename call inside baseActivity's
 * lockAsync block. After a successful call it fires a Unit result; after an AsyncException it
 * shows a localized alert.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersSubscriptionRenameFragmentBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersFrequentRenameTemplateEvent
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.view.widgets.AlertPopup

class SubscriptionRenameFragment: ResultFragment<Unit>() {

    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)

    private lateinit var transferCategory: String

    private lateinit var binding: TransfersSubscriptionRenameFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The id and category are required, so a fragment built without create() throws here; only
        // the name may be null.
        val subscriptionId = arguments?.getString(ARG_ITEM_ID) ?: throw IllegalArgumentException("SubscriptionId is null, create fragment through static create() fun")
        val subscriptionName = arguments?.getString(ARG_ITEM_NAME)
        // The category is kept in a field because rename() needs it later for the analytics event.
        transferCategory = arguments?.getString(ARG_TRANSFER_CATEGORY) ?: throw IllegalArgumentException("TransferCategory is null, create fragment through static create() fun")

        val binding = TransfersSubscriptionRenameFragmentBinding.inflate(inflater, container, false).also { this.binding = it }

        binding.name.setFieldValue(subscriptionName)
        binding.saveButton.setOnClickListener { rename(subscriptionId) }
        binding.name.onEditorAction { rename(subscriptionId) }
        // Any edit restores the normal field background, which clears the error border that
        // rename() sets on empty input.
        binding.name.onValueChanged {
            binding.name.setBackgroundResource(R.drawable.common_background_for_textfield)
        }

        binding.name.setFocus()

        return this.binding.root
    }

    private fun rename(subscriptionId: String) {
        // Because the text is trimmed, whitespace-only input such as "   " becomes empty and is
        // rejected below.
        val renameText = binding.name.getFieldValue()?.trim()
        if (renameText.isNullOrEmpty()) {
            binding.name.setBackgroundResource(R.drawable.error_border)
            AlertPopup(R.string.transfers_error_field_must_not_be_empty)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
            return
        }

        // If baseActivity is null, the safe call skips the whole block. In that case nothing is
        // logged, nothing is renamed and no result is fired.
        baseActivity?.lockAsync {
            try {
                // The event is logged before the rename call, so it is recorded even when the
                // rename then throws.
                TransfersLogger.log(TransfersFrequentRenameTemplateEvent(transferCategory))
                flow?.subscriptionActionController?.rename(subscriptionId, renameText)
                // This is reached only when the rename call returns without an AsyncException.
                fireFragmentResult(Unit)
            } catch (asyncException: AsyncException) {
                // On failure no result is fired, so the user stays on this screen with the entered
                // text still in the field.
                log.error(Exception("Failed to rename transfers subscription, message=${asyncException.message}"))
                AlertPopup(asyncException.error.toLocalizeError(requireContext()))
                    .showAlert(context)
            }
        }
    }

    override val title get() = getString(R.string.transfers_rename)

    companion object {
        private const val ARG_ITEM_ID = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionId"
        private const val ARG_ITEM_NAME = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionName"
        private const val ARG_TRANSFER_CATEGORY = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#TransferCategory"

        // When name is null, the bundle stores null and the field starts from that null value.
        fun create(id: String, name: String?, transferCategory: String): SubscriptionRenameFragment {
            return SubscriptionRenameFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ITEM_ID, id)
                    putString(ARG_ITEM_NAME, name)
                    putString(ARG_TRANSFER_CATEGORY, transferCategory)
                }
            }
        }
    }
}
