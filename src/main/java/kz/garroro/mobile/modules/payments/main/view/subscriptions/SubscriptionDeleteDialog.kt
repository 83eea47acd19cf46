/*
 * Shows a confirmation dialog for deleting a payment subscription, built from a SubscriptionItem
 * and a SubscriptionDeleteType that create stores in the fragment arguments. onCreateView reads
 * both arguments back and fills the common notice layout with title, hint and button text chosen
 * by the delete type. It then wires the confirm button to onDeleteSubscription, while cancel and
 * exit pop the fragment. onDeleteSubscription runs inside the activity's lockAsync block and calls
 * the controller with a flag derived from the type. On success it removes the item from the
 * subscriptions provider and closes the dialog; an AsyncException is logged and its error shown in
 * an AlertPopup.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.databinding.CommonNoticeDialogBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.view.widgets.AlertPopup

class SubscriptionDeleteDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Either argument may be absent, leaving the value null; a stored type string that is not
        // an enum name makes valueOf throw IllegalArgumentException.
        val subscriptionInfo = arguments?.getParcelable<SubscriptionItem>(ARG_SUBSCRIPTION_ITEM)
        val subscriptionDeleteType =
            arguments?.getCharSequence(ARG_SUBSCRIPTION_TYPE)?.let { SubscriptionDeleteType.valueOf(it.toString()) }

        setCancelable { baseActivity?.popFragment() }
        val binding = CommonNoticeDialogBinding.inflate(inflater, container, false).apply {
            noticeImg.setImageResource(R.drawable.i_attention)
            // The title is set only when an item with a name exists; DELETE_INVOICE gets the
            // invoice wording, while DELETE_INVOICE_TOTALLY, DELETE or a missing type share the
            // general text.
            subscriptionInfo?.name?.let { name ->
                noticeText.text = getString(
                    if (subscriptionDeleteType == SubscriptionDeleteType.DELETE_INVOICE) {
                        R.string.payment_subscription_notice_delete_invoice
                    } else {
                        R.string.payment_subscription_notice_delete
                    }, name
                )
            }
            // DELETE sets no description, so the layout's own text stays; only the two invoice
            // types supply a hint.
            subscriptionDeleteType?.let {
                when (it) {
                    SubscriptionDeleteType.DELETE_INVOICE -> {
                        noticeDescription.text = getString(R.string.payment_subscription_notice_invoice_hint)
                        noticeAction.text = getString(R.string.delete)
                    }
                    SubscriptionDeleteType.DELETE_INVOICE_TOTALLY -> {
                        noticeDescription.text = getString(R.string.payment_subscription_notice_hint)
                        noticeAction.text = getString(R.string.payment_subscription_delete)
                    }
                    SubscriptionDeleteType.DELETE -> {
                        noticeAction.text = getString(R.string.payment_subscription_delete)
                    }
                }
            }
            noticeAction.setOnClickListener {
                // The delete runs only with the value checkNotNull returns, destructured into type
                // and item; a null result skips the let block, so the click does nothing.
                checkNotNull(
                    subscriptionDeleteType,
                    subscriptionInfo
                )?.let { (type, subscription) ->
                    onDeleteSubscription(type, subscription) { error ->
                        AlertPopup(error).showAlert(context)
                    }
                }
            }
            noticeCancel.isVisible = true
            noticeCancel.setOnClickListener {
                baseActivity?.popFragment()
            }
            exitNoticeButton.setOnClickListener {
                baseActivity?.popFragment()
            }
        }

        return binding.root
    }

    private fun onDeleteSubscription(
        type: SubscriptionDeleteType,
        subscriptionItem: SubscriptionItem,
        errorCallback: (AsyncError) -> Unit
    ) {
        baseActivity?.lockAsync {
            try {
                // The type maps to the controller flag: DELETE_INVOICE passes false,
                // DELETE_INVOICE_TOTALLY passes true, and DELETE passes null.
                when (type) {
                    SubscriptionDeleteType.DELETE_INVOICE -> {
                        paymentsUnit.mainController.deleteSubscription(subscriptionItem, false)
                    }
                    SubscriptionDeleteType.DELETE_INVOICE_TOTALLY -> {
                        paymentsUnit.mainController.deleteSubscription(subscriptionItem, true)
                    }
                    SubscriptionDeleteType.DELETE -> {
                        paymentsUnit.mainController.deleteSubscription(subscriptionItem, null)
                    }
                }
                // This line and popFragment follow the controller call, so an AsyncException from
                // it skips both, keeping the item in the provider and the dialog open.
                paymentsUnit.mainController.subscriptionsProvider.deleteSubscription(subscriptionItem)
                baseActivity?.popFragment()
            } catch (exception: AsyncException) {
                // The message is wrapped in a new Exception for the log, so the logged stack trace
                // starts here rather than at the original throw.
                log.error(Exception("Failed to delete subscription, message=${exception.message}"))
                errorCallback(exception.error)
            }
        }
    }

    companion object {
        private const val ARG_SUBSCRIPTION_ITEM = "kz.garroro.mobile.SubscriptionDeleteDialog#SubscriptionItem"
        private const val ARG_SUBSCRIPTION_TYPE = "kz.garroro.mobile.SubscriptionDeleteDialog#SubscriptionType"

        /**
         * The type is stored as its name string and turned back with valueOf in onCreateView, so
         * renaming an enum constant changes the stored value.
         */
        fun create(item: SubscriptionItem, type: SubscriptionDeleteType) =
            SubscriptionDeleteDialog().apply {
                arguments = Bundle().also {
                    it.putCharSequence(ARG_SUBSCRIPTION_TYPE, type.name)
                    it.putParcelable(ARG_SUBSCRIPTION_ITEM, item)
                }
            }
    }
}
