/*
 * Shows a bottom sheet where the user renames a subscription. It inflates its layout into the base
 * sheet's container and binds it. In onViewCreated it fills the name field from the item argument
 * and sets the save button to run RenameSubscriptionCoroutine on the flow activity. The binding
 * lives only between onCreateView and onDestroyView. The arguments supply the item, a count and a
 * request key, each read under a private key.
 */
package app.payments.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.barcode.SubscriptionItem
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.flow.base.FlowDelegate
import click.setClickAction as setOnSingleClickListener
import kz.garroro.mobile.payments.flow.PaymentMainFlow

class RenameSubscriptionBackdrop : StyledBottomSheetFragment() {

    /**
     * Every use goes through a safe call, so a missing flow turns launching and popping into
     * no-ops.
     */
    internal val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    private var binding: FeatureWidgetsFragmentSubscriptionBackdropRenameBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is cast to ViewGroup so the layout can be inflated into it and bound from
        // that root; a root that is not a ViewGroup throws here.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.feature_widgets_fragment_subscription_backdrop_rename, root)
        binding = FeatureWidgetsFragmentSubscriptionBackdropRenameBinding.bind(root)
        // Adjust-resize lets the sheet shrink when the soft keyboard opens, so the input and
        // button stay in view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the sheet from holding destroyed views; later binding?.
        // blocks then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Without an item argument, the style, title and name stay unset, and the second block
            // below also returns before installing a save handler.
            val item = arguments?.getParcelable<SubscriptionItem>(ARG_KEY_ITEM) ?: return@apply
            setStyle(ButtonStyle.Primary)
            setTitle(getString(R.string.garroro_payments_subscriptions_redesign_rename_title))
            etSubscriptionName.editText?.setText(item.name)
        }
        binding?.let { binding ->
            val item = arguments?.getParcelable<SubscriptionItem>(ARG_KEY_ITEM) ?: return@let
            // A missing count reads as 0 and a missing type becomes an empty string; both go to
            // the analytics event.
            val countValue = arguments?.getInt(ARG_KEY_COUNT) ?: 0
            val requestKeyValue = arguments?.getString(ARG_KEY_TYPE).orEmpty()
            binding.dsButtonSave.setOnSingleClickListener {
                // The coroutine is launched only if the flow exists and takeIfAlive returns its
                // activity; otherwise the click does nothing.
                flow?.flowActivity?.takeIfAlive()?.launch {
                    RenameSubscriptionCoroutine(
                        binding = binding,
                        subscription = item,
                        view = this@RenameSubscriptionBackdrop,
                        requestKey = requestKeyValue,
                        countValue = countValue
                    )
                }
            }
        }
    }

    private companion object {
        private const val ARG_KEY_ITEM =
            "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionRenameBackdrop#item"
        private const val ARG_KEY_COUNT =
            "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionRenameBackdrop#count"
        /**
         * The value under this key becomes the requestKey that the coroutine puts into the
         * analytics event.
         */
        private const val ARG_KEY_TYPE =
            "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionRenameBackdrop#type"
    }
}
