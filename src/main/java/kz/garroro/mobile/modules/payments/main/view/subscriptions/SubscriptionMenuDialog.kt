/*
 * Shows a bottom-anchored action menu for one SubscriptionItem and sends the chosen action to
 * PaymentMainFlow. The item reaches the dialog only through create(), which stores it as a
 * Parcelable argument that onCreateView reads back. MenuItemObj turns the item's type, rename flag
 * and notification into the labels and visibilities used by the data-bound layout. Each button
 * calls a flow method with the same item, and cancelling the dialog pops the last entry from the
 * flow manager.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionMenuDialogBinding
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType

class SubscriptionMenuDialog: BaseDialog() {
    companion object {
        private const val ARG_SUBSCRIPTION_ITEM = "kz.garroro.mobile.SubscriptionMenuDialog#SubscriptionItem"
        /**
         * create() is the only place that sets the item argument; a dialog built any other way
         * throws IllegalArgumentException in onCreateView.
         */
        fun create(item: SubscriptionItem): SubscriptionMenuDialog {
            val dialog = SubscriptionMenuDialog()
            val bundle = Bundle()
            bundle.putParcelable(ARG_SUBSCRIPTION_ITEM, item)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The flow is nullable and every use goes through ?., so with no flow the menu buttons and the
     * cancel action do nothing.
     */
    private val flow by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override fun onCreate(save: Bundle?) {
        super.onCreate(save)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Full width with wrapped height, combined with bottom gravity, makes the dialog sit
            // along the bottom edge of the screen.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val item = arguments?.getParcelable<SubscriptionItem>(ARG_SUBSCRIPTION_ITEM) ?: throw IllegalArgumentException("SubscriptionItem is null. Create SubscriptionMenuDialog through static fun create()")
        
        val binding = PaymentsMainSubscriptionMenuDialogBinding.inflate(inflater, container, false)
        binding.obj = MenuItemObj(App.context, item)


        setCancelable {
            flow?.flowManager?.execute { popLast() }
        }

        binding.pay.setOnClickListener {
            flow?.onPaySubscription(item)
        }

        binding.rename.setOnClickListener {
            flow?.onWillRenameSubscription(item)
        }

        // An item with no notification ignores this click, and MenuItemObj hides the button in
        // that case. Otherwise the flow receives the opposite of the current state, so a state of
        // true asks for false.
        binding.pushNotification.setOnClickListener {
            item.notification?.let { notification ->
                flow?.onWillSwitchNotificationState(item.id, notification, !notification.state)
            }
        }

        binding.deleteInvoice.setOnClickListener {
            flow?.onWillDeleteSubscription(item, SubscriptionDeleteType.DELETE_INVOICE)
        }

        // INVOICE items are deleted with DELETE_INVOICE_TOTALLY and every other type with DELETE.
        // The separate deleteInvoice button always sends DELETE_INVOICE.
        binding.delete.setOnClickListener {
            val deleteType = if (item.type == SubscriptionType.INVOICE) {
                SubscriptionDeleteType.DELETE_INVOICE_TOTALLY
            } else {
                SubscriptionDeleteType.DELETE
            }
            flow?.onWillDeleteSubscription(item, deleteType)
        }

        return binding.root
    }

    /**
     * All values are computed once from the item when the view is created, so they do not change
     * while the dialog is open.
     */
    class MenuItemObj(context: Context, item: SubscriptionItem) {
        val iconUrl = item.iconUrl
        val title = item.name
        val description = item.description
        val payText = context.getString(if (item.type == SubscriptionType.INVOICE) R.string.payment_subscription_invoice_pay else R.string.payment_subscription_pay)
        val renameVisibility = if (item.renameAllowed) View.VISIBLE else View.GONE
        val notificationVisibility = if (item.notification != null) View.VISIBLE else View.GONE
        /**
         * If state is true the text is disableText, and if state is false it is enableText. With
         * no notification it is null.
         */
        val notificationText = if (item.notification?.state == true) item.notification?.disableText else item.notification?.enableText
        val receiptRemoveVisibility = if (item.type == SubscriptionType.INVOICE) View.VISIBLE else View.GONE
        val subscriptionRemoveTitle = context.getString(if (item.type == SubscriptionType.INVOICE) R.string.payment_subscription_delete else R.string.delete)
        val subscriptionRemoveVisibility = if (item.type == SubscriptionType.INVOICE) View.VISIBLE else View.GONE
    }
}
