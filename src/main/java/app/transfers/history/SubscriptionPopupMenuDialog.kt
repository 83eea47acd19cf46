/*
 * Shows a popup menu for one transfer subscription, placed against a position on screen. The
 * create factory packs the subscription item and the screen position into the fragment arguments.
 * onCreateView reads them back, offsets the badge and the right panel from the top of the root
 * layout by margins derived from that position, fills four icons from the item's link, and wires
 * the menu taps to the target fragment's callbacks. Tapping the root layout or cancelling
 * dismisses the dialog.
 */
package app.transfers.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import app.binding2.CardItemBinding
import app.list.Triple
import app.scenario3.IconBinder
import dialog.BaseDialog
import app.transfer8.SubscriptionItem
import app.transfer8.TransferLinkItem

class SubscriptionPopupMenuDialog : BaseDialog() {

    companion object {
        /**
         * Argument keys shared by create and onCreateView; both values are stored as parcelables.
         */
        private const val VIEW_SCREEN_POSITION_KEY = "kz.garroro.mobile.SubscriptionPopupMenuDialog#ViewScreenPosition"
        private const val TRANSFER_SUBSCRIPTION_ITEM_KEY = "kz.garroro.mobile.SubscriptionPopupMenuDialog#SubscriptionItem"

        /**
         * This is the only code that fills the arguments onCreateView needs; a dialog built
         * without them throws when its view is created.
         */
        @JvmStatic
        fun create(
            selectedTransferSubscriptionItem: SubscriptionItem,
            viewScreenPosition: Triple
        ): SubscriptionPopupMenuDialog {
            val fragment = SubscriptionPopupMenuDialog()
            val args = Bundle()
            args.putParcelable(VIEW_SCREEN_POSITION_KEY, viewScreenPosition)
            args.putParcelable(TRANSFER_SUBSCRIPTION_ITEM_KEY, selectedTransferSubscriptionItem)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: CardItemBinding

    /**
     * The dialog style is set in onCreate, before the dialog's view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setCancelCallback { dismiss() }
        binding = DataBindingUtil.inflate(inflater, R.layout.item_popup_menu_transaction, container, false)
        val bundle = arguments
        val viewScreenPosition = bundle?.getParcelable<Triple>(VIEW_SCREEN_POSITION_KEY)
        // The position's start, end and transitionType act as the centre, left bound and right
        // bound. A missing position makes all three 0.
        val centerExpense = viewScreenPosition?.start ?: 0
        val leftExpense = viewScreenPosition?.end ?: 0
        val rightExpense = viewScreenPosition?.transitionType ?: 0

        // стрелка к фону
        val arrowWidth = resources.getDimension(R.dimen.popup_menu_arrow_width).toInt()
        // высота фона
        val popupHeight = resources.getDimension(R.dimen.popup_menu_popup_height).toInt()
        // отступ от контента фона до экрана
        val margin = resources.getDimension(R.dimen.popup_menu_margin).toInt()

        val constraintSet = ConstraintSet()
        var arrowMargin: Int
        // Integer division: with popupHeight 60 and a centre of 300, popupMargin is 270, so the
        // badge's middle lines up with the centre.
        val popupMargin: Int = centerExpense - popupHeight / 2

        // The left check runs first, so it wins when both bounds are crossed. Example with
        // arrowWidth 20, margin 8, left 100 and right 500: a centre of 105 gives 108, a centre of
        // 495 gives 472, and a centre of 300 gives 290.
        when {
            centerExpense - arrowWidth / 2 < leftExpense -> arrowMargin = leftExpense + margin
            centerExpense + arrowWidth / 2 > rightExpense -> arrowMargin = rightExpense - margin - arrowWidth
            else -> arrowMargin = centerExpense - arrowWidth / 2
        }

        // The set is cloned from the inflated layout so only these two top constraints change, and
        // applyTo must come after the connects for them to take effect.
        constraintSet.clone(binding.rootLayout)
        constraintSet.connect(binding.badge.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, popupMargin)
        constraintSet.connect(binding.rightPanel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, arrowMargin)
        constraintSet.applyTo(binding.rootLayout)

        arguments?.let { args ->
            val selectedTransferSubscriptionItem = args.getParcelable<SubscriptionItem>(TRANSFER_SUBSCRIPTION_ITEM_KEY)
            if (selectedTransferSubscriptionItem != null) {
                // The item's ext must be a TransferLinkItem, otherwise this cast throws
                // ClassCastException.
                val linkItem = selectedTransferSubscriptionItem.ext as TransferLinkItem
                val iconFrom = IconBinder.resolveUrl(linkItem.sourceIconUrl)
                val iconTo = IconBinder.resolveUrl(linkItem.targetIconUrl)

                // Slots as ProfileHeaderBindingImpl fills them in layout order: top row iconStart, iconEnd (3, 5), bottom row iconLeft, iconRight (8, 10).
                IconBinder.bindIcon(binding.iconStart, iconFrom, R.drawable.ic_card_stroke_primary)
                IconBinder.bindIcon(binding.iconEnd, iconTo, R.drawable.ic_account_stroke_primary)
                IconBinder.bindIcon(binding.iconLeft, iconTo, R.drawable.ic_account_stroke_primary)
                IconBinder.bindIcon(binding.iconRight, iconFrom, R.drawable.ic_card_stroke_primary)

                // Menu taps reach the target fragment's callbacks only when a target fragment is
                // set; otherwise the tap does nothing.
                binding.leftPanel.setOnClickListener { if (targetFragment != null) listener<SubscriptionPopupMenuCallbacks?>().onEditSubscriptionMenuClick(selectedTransferSubscriptionItem) }
                binding.container.setOnClickListener { if (targetFragment != null) listener<SubscriptionPopupMenuCallbacks?>().onCancelSubscriptionMenuClick(selectedTransferSubscriptionItem) }
                // Taps on the root layout itself close the menu.
                binding.rootLayout.setOnClickListener { dismiss() }
                return binding.root
            }
        }
        // Reached when the arguments or the subscription item are missing.
        throw IllegalArgumentException("TransferSubscriptionItem is null. Create SubscriptionPopupMenuDialog through static fun create()")
    }
}
