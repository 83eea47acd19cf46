/*
 * Lets the user enter a new name for one subscription. create() stores the id and current name as
 * arguments, and onCreateView shows the current name. The save button and the field's editor
 * action both lead to rename(). rename() checks the trimmed input and shows an alert when it is
 * empty. Otherwise onRenameSubscription renames on the controller and then in the subscriptions
 * provider inside lockAsync, and closes the screen on success.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionRenameFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.view.widgets.AlertPopup

class SubscriptionRenameFragment : BaseFragment() {
    companion object {
        private const val ARG_ITEM_ID = "kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionId"
        private const val ARG_ITEM_NAME = "kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionName"
        fun create(id: String, name: String?): SubscriptionRenameFragment {
            val fragment = SubscriptionRenameFragment()
            val bundle = Bundle()
            bundle.putString(ARG_ITEM_ID, id)
            bundle.putString(ARG_ITEM_NAME, name)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView. rename() is reached only from listeners registered there, so the
     * binding is already set when it runs.
     */
    private lateinit var binding: PaymentsMainSubscriptionRenameFragmentBinding

    override val title: String get() {
        return getString(R.string.rename)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val itemId = arguments?.getString(ARG_ITEM_ID) ?: throw IllegalArgumentException("ItemId is null, create fragment through static create() fun")
        // create() accepts a null name, but a null name makes this line throw, so callers must
        // pass a non-null name.
        val itemName = arguments?.getString(ARG_ITEM_NAME) ?: throw IllegalArgumentException("ItemId is null, create fragment through static create() fun")

        binding = PaymentsMainSubscriptionRenameFragmentBinding.inflate(inflater, container, false)
        binding.oldName.setFieldValue(itemName)

        binding.saveButton.setOnClickListener {
            rename(itemId)
        }
        binding.newName.onEditorAction {
            rename(itemId)
        }

        binding.newName.setFocus()
        return binding.root
    }

    private fun rename(subscriptionId: String) {
        val newName = binding.newName.getFieldValue()?.trim()
        if (newName.isNullOrEmpty()) {
            binding.newName.setError()
            AlertPopup(R.string.error_field_must_not_be_empty).addButton(getString(R.string.ok_caps))
                .showAlert(context)
        } else {
            onRenameSubscription(subscriptionId, binding.newName.getFieldValue() ?: "") {
                AlertPopup(it).showAlert(context)
            }
        }
    }

    private fun onRenameSubscription(subscriptionId: String, subscriptionName: String, errorCallback: (error: AsyncError) -> Unit) {
        baseActivity?.lockAsync {
            try {
                // The controller call runs first. If it throws, the provider is not updated and
                // the fragment stays open.
                paymentsUnit.mainController.renameSubscription(subscriptionId, subscriptionName)
                paymentsUnit.mainController.subscriptionsProvider.renameSubscription(subscriptionId, subscriptionName)
                baseActivity?.popFragment()
            } catch (e: AsyncException) {
                log.error(Exception("Failed to rename subscription, message=" + e.message))
                errorCallback(e.error)
            }
        }
    }
}
