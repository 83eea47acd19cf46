/*
 * Dialog that renames a transfer subscription and reports Unit to its result state once the rename
 * call returns. create stores the subscription id, the current name and the transfer category as
 * string arguments. onCreateView requires the id and the category, prefills the input with the
 * name, and sends both the submit button and the keyboard action to submitRename. submitRename
 * rejects a blank name with an alert. Otherwise it runs on the activity's async runner, where it
 * sends an analytics event, calls the flow's rename and then delivers the result.
 */
package app.transfers.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import analytics9.TargetAnalyticData
import app.base5.ResultDialog
import app.binding2.ScrollFormBinding
import app.di4.ComponentHolder
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import app.upload2.StartedUploadTask
import app.analytics13.AwsAnalytics
import app.transfers.analytics.TransferAnalyticsEvent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferFlow

class SubscriptionRenameFragment : ResultDialog<Unit>() {

    companion object {
        /**
         * Keys for the string arguments. onCreateView requires the id and the category, but the
         * name may be null.
         */
        private const val SUBSCRIPTION_ID_KEY = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionId"
        private const val SUBSCRIPTION_NAME_KEY = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionName"
        private const val TRANSFER_CATEGORY_KEY = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#TransferCategory"

        @JvmStatic
        fun create(transferSubscriptionId: String?, transferSubscriptionName: String?, transferCategory: String?): SubscriptionRenameFragment {
            val args = Bundle()
            args.putString(SUBSCRIPTION_ID_KEY, transferSubscriptionId)
            args.putString(SUBSCRIPTION_NAME_KEY, transferSubscriptionName)
            args.putString(TRANSFER_CATEGORY_KEY, transferCategory)
            val fragment = SubscriptionRenameFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolved through FlowDelegate. When it is null, submitRename skips the rename call but still
     * delivers the result.
     */
    override val flow: TransferFlow? by FlowDelegate(TransferFlow::class.java)

    private lateinit var binding: ScrollFormBinding
    /**
     * Set in onCreateView and read inside submitRename, so submitRename must not run before the
     * view is created.
     */
    private lateinit var transferCategory : String

    override val title: String get() {
        return getString(R.string.transfer_subscription_rename)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val bundle = arguments
        // A missing id or category throws IllegalArgumentException with the given message. The
        // name stays optional and may prefill the field with null.
        val transferSubscriptionIdFull = requireNotNull(bundle?.getString(SUBSCRIPTION_ID_KEY)) { "SubscriptionId is null, create fragment through static create() fun" }
        val transferSubscriptionNameFull = bundle?.getString(SUBSCRIPTION_NAME_KEY)
        transferCategory = requireNotNull(bundle?.getString(TRANSFER_CATEGORY_KEY)) { "TransferCategory is null, create fragment through static create() fun" }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_scroll, container, false)
        binding.inputField.fieldValue = transferSubscriptionNameFull

        binding.submitButton.setOnClickListener { submitRename(transferSubscriptionIdFull) }
        binding.inputField.setEditorActionListener { submitRename(transferSubscriptionIdFull) }
        // Editing the text clears the root's selected state.
        binding.inputField.textChangeCallback = { binding.root.isSelected = false }
        binding.inputField.dismiss()

        return binding.root
    }

    /**
     * The name is trimmed first, so "  " counts as empty and "  Rent " is sent as "Rent".
     */
    internal fun submitRename(subscriptionId: String) {
        val fieldValue = binding.inputField.fieldValue
        val subscriptionName = fieldValue?.trim()
        if (subscriptionName.isNullOrEmpty()) {
            binding.inputField.setBackgroundResource(R.drawable.sw_field_unfocused_selector)
            val alertDialogBuilder = AlertDialogBuilder(R.string.transfer_subscription_warning_empty_name)
            alertDialogBuilder.addButton(getString(R.string.got_it), null)
            alertDialogBuilder.show(context)
        } else {
            // If there is no base activity, nothing runs.
            baseActivity?.runAsync {
                try {
                    val analyticsTracker = ComponentHolder.getComponent().analyticsWrapper
                    val analyticsConsumer = StartedUploadTask(analyticsTracker, ComponentHolder.getComponent().awsManager as AwsAnalytics, TargetAnalyticData())
                    // The analytics event is sent before the rename, so it is recorded even when
                    // the rename then throws.
                    analyticsConsumer.onResult(TransferAnalyticsEvent(transferCategory, 7, 0))
                    flow?.subscriptionActionController?.rename(subscriptionId, subscriptionName)
                    state?.onResultReceived(Unit)
                    // Clearing the state after delivery means a later submit cannot report the
                    // result again.
                    state = null
                } catch (e: AsyncException) {
                    log.onError(Exception("Failed to rename transfers subscription, message=${e.message}"))
                    AlertDialogBuilder(e.error).show(context)
                }
            }
        }
    }
}
