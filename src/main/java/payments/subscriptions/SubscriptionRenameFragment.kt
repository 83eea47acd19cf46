/*
 * Lets the user rename a subscription from a form screen. create packs the subscription, its type
 * and a count into the fragment arguments. onCreateView reads them back, shows the current name
 * and wires the submit button and the keyboard Done action to submitRename. submitRename rejects
 * an empty alias with an error dialog; otherwise it passes the new name and the original arguments
 * to the payment flow's renameSubscription from a launch on the hosting activity.
 */
package payments.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.barcode.SubscriptionItem
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import app.ui.binding4.BaseFormBinding
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow

internal class SubscriptionRenameFragment : BaseFragment() {

    companion object {
        /**
         * The three argument keys must match between create and onCreateView.
         */
        private const val ARG_SUBSCRIPTION_ITEM = "kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionItem"
        private const val ARG_SUBSCRIPTION_TYPE = "kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionType"
        private const val ARG_SUBSCRIPTION_COUNT = "kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionsCount"
        fun create(
            item: SubscriptionItem,
            itemType: String,
            subscriptionsCount: Int
        ): SubscriptionRenameFragment =
            SubscriptionRenameFragment().apply {
                // Building the fragment through create is what guarantees the item and type
                // arguments that onCreateView requires.
                arguments = Bundle().apply {
                    putParcelable(ARG_SUBSCRIPTION_ITEM, item)
                    putString(ARG_SUBSCRIPTION_TYPE, itemType)
                    putInt(ARG_SUBSCRIPTION_COUNT, subscriptionsCount)
                }
            }
    }

    private lateinit var binding: BaseFormBinding
    override val flow: PaymentMainFlow by FlowDelegate(PaymentMainFlow::class.java)
    override val title: String
        get() = getString(R.string.subscriptions_edit_title)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A missing item or type means the fragment was not built through create, and the view
        // creation throws.
        val item = arguments?.getParcelable<SubscriptionItem>(ARG_SUBSCRIPTION_ITEM)
            ?: throw IllegalArgumentException("Item is null, create fragment through static create() fun")
        val itemType = arguments?.getString(ARG_SUBSCRIPTION_TYPE)
            ?: throw IllegalArgumentException("ItemType is null, create fragment through static create() fun")
        // getInt yields 0 when the key is absent, and the elvis also gives 0 when there are no
        // arguments at all.
        val subscriptionsCount = arguments?.getInt(ARG_SUBSCRIPTION_COUNT) ?: 0

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form, container, false)

        binding.apply {

            // The current name goes into secondField, while the new alias is typed into
            // firstField.
            secondField.setFieldValue(item.name)

            submitButton.setOnClickListener {
                submitRename(item, itemType, subscriptionsCount)
            }

            // Only IME_ACTION_DONE submits and consumes the event; other actions return false and
            // get the default handling.
            firstField.setEditorActionListener(
                TextView.OnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submitRename(item, itemType, subscriptionsCount)
                        return@OnEditorActionListener true
                    }
                    false
                }
            )

            firstField.dismiss()
        }

        return binding.root
    }

    private fun submitRename(item: SubscriptionItem, itemType: String, subscriptionsCount: Int) {
        val newAlias = binding.firstField.getFieldValue()?.trim()
        // A null value or one that is only whitespace counts as empty, for example "   " trims to
        // "".
        if (newAlias.isNullOrEmpty()) {
            binding.firstField.setError(null)
            val dialogBuilder = AlertDialogBuilder(R.string.error_title)
            dialogBuilder.setMessage(getString(R.string.error_empty_alias), null)
            dialogBuilder.show(context)
            return
        }

        val newName = binding.firstField.getFieldValue() ?: ""

        // If the fragment has no hosting activity, the rename is skipped without any message.
        baseActivity?.launch {
            flow.renameSubscription(item, newName, itemType, subscriptionsCount)
        }
    }

}
