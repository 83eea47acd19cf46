/*
 * Shows a bottom sheet with rename and delete actions for one subscription. It inflates its menu
 * layout into the base sheet's container, sets the title and tints both icons with the primary
 * colour. It then attaches click listeners built from the item, a type string and a position read
 * from the arguments. Last, it registers a DialogCallbackAction under REQUEST_KEY_MENU through
 * dialogListener, built with the same item and count.
 */
package app.payments.subscription

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionKind
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.flow.base.FlowDelegate
import click.setClickAction as setOnSingleClickListener
import app.ui.result.dialogListener
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import app.payments.subscription.DialogCallbackAction as SubscriptionMenuResultListener

class SubscriptionMenuBackdrop : StyledBottomSheetFragment() {

    internal val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    /**
     * Valid only between onCreateView and onDestroyView; later binding?. blocks are skipped.
     */
    private var binding: FeatureWidgetsFragmentSubscriptionBackdropMenuBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.feature_widgets_fragment_subscription_backdrop_menu, root)
        binding = FeatureWidgetsFragmentSubscriptionBackdropMenuBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling does not depend on the arguments, so it runs even when the item is missing.
        binding?.apply {
            setStyle(ButtonStyle.Primary)
            setTitle(getString(R.string.garroro_payments_subscriptions_redesign_menu_title))
            val iconColor = ColorStateList.valueOf(requireContext().getColor(R.color.colorPrimary))
            dsCellIconRename.setIcon(R.drawable.ic_edit_pen)
            dsCellIconRename.setIconColorTint(iconColor)
            dsCellIconDelete.setIcon(R.drawable.ic_table_header_delete)
            dsCellIconDelete.setIconColorTint(iconColor)
        }
        binding?.apply {
            val item = arguments?.getParcelable<SubscriptionItem>(ARG_KEY_ITEM) ?: return@apply

            // Any kind other than FAKE maps to "subscription"; a FAKE item yields
            // "fake_subscription".
            val type = if (item.type == SubscriptionKind.FAKE) {
                "fake_subscription"
            } else {
                "subscription"
            }
            // The count argument is used as the position, and it defaults to 0 when absent.
            val position = arguments?.getInt(ARG_KEY_COUNT) ?: 0

            // Rename and delete both use SubscriptionDialogClickListener with the same values in a
            // different argument order, so each picks a different constructor of that class.
            dsCellIconRename.setOnSingleClickListener(
                SubscriptionDialogClickListener(this@SubscriptionMenuBackdrop, item, type, position)
            )
            dsCellIconDelete.setOnSingleClickListener(
                SubscriptionDialogClickListener(this@SubscriptionMenuBackdrop, type, position, item)
            )
        }
        // A missing item returns here, so the sheet then has neither click handlers nor a
        // registered dialog listener.
        val item = arguments?.getParcelable<SubscriptionItem>(ARG_KEY_ITEM) ?: return
        val count = arguments?.getInt(ARG_KEY_COUNT) ?: 0
        // the last argument selects the listener variant
        dialogListener(REQUEST_KEY_MENU, SubscriptionMenuResultListener(this, item, count, 0))
    }

    internal companion object {
        private const val REQUEST_KEY_MENU = "alert_request_key"
        private const val ARG_KEY_ITEM =
            "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionMenuBackdrop#item"
        private const val ARG_KEY_COUNT =
            "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionMenuBackdrop#count"
    }
}
