/*
 * Shows a popup menu offering two transfer directions for one subscription item, placed vertically
 * beside the on-screen view that was tapped. create() packs the item and that view's screen
 * position into the fragment arguments; onCreateView reads them back, calls positionMenu to place
 * the menu and its tail, binds the card icons and wires the clicks. Each click reports a result
 * through fireDialogResult: Transfer with the matching launch URL and the item title, or Canceled.
 * The item's ext is cast to the Inverted variant without a check.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import kz.garroro.mobile.R
import kz.garroro.mobile.common.ViewScreenPosition
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.TransferSubscriptionPopupDialogBinding
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionPopupMenuResult
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.view.widgets.bindIconUrl

class SubscriptionPopupMenuDialog : ResultDialog<SubscriptionPopupMenuResult>() {
    private lateinit var binding: TransferSubscriptionPopupDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate because it must run before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Popup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Cancellation handled through this lambda reports Canceled as the dialog result.
        setCancelable {
            fireDialogResult(SubscriptionPopupMenuResult.Canceled)
        }
        return TransferSubscriptionPopupDialogBinding.inflate(inflater, container, false).also {
            binding = it
            // positionMenu reads binding.constraintLayout, so binding must be assigned on the line
            // above first.
            positionMenu()
            // Obtain data
            val subscriptionItem = arguments?.getParcelable<TransferSubscriptionItem>(
                ARG_SUBSCRIPTION_ITEM
            ) ?: throw IllegalArgumentException("TransferSubscriptionItem is null. Create SubscriptionPopupMenuDialog through static fun create()")
            // Throws ClassCastException if the item's ext is not the Inverted variant.
            val stage = subscriptionItem.ext as TransferSubscriptionInfoExt.Inverted
            // Setup logo and card icons
            binding.fromCard.bindIconUrl(stage.sourceIconUrl, R.drawable.garroro_gold_png)
            binding.toCard.bindIconUrl(stage.targetIconUrl, R.drawable.ic_icon_domestic_card)
            // The second pair of icons shows the same two URLs as the first pair, in reverse
            // order.
            binding.firstTowCard.bindIconUrl(stage.targetIconUrl, R.drawable.ic_icon_domestic_card)
            binding.secondTwoCard.bindIconUrl(stage.sourceIconUrl, R.drawable.garroro_gold_png)
            // Set click listeners
            binding.goldToCard.setOnClickListener {
                val info = subscriptionItem.ext as TransferSubscriptionInfoExt.Inverted
                // goldToCard launches the source-to-target URL; cardToGold below launches the
                // target-to-source URL.
                fireDialogResult(SubscriptionPopupMenuResult.Transfer(
                    info.sourceToTargetLaunchUrl,
                    subscriptionItem.title
                ))
            }
            binding.cardToGold.setOnClickListener {
                val info = subscriptionItem.ext as TransferSubscriptionInfoExt.Inverted
                fireDialogResult(SubscriptionPopupMenuResult.Transfer(
                        info.targetToSourceLaunchUrl,
                        subscriptionItem.title
                    )
                )
            }
            // A tap on the root layout cancels.
            binding.constraintLayout.setOnClickListener {
                fireDialogResult(SubscriptionPopupMenuResult.Canceled)
            }
        }.root
    }

    private fun positionMenu() {
        // Determine relative values
        val screenViewPosition: ViewScreenPosition? = arguments?.getParcelable(
            ARG_VIEW_SCREEN_POSITION
        )
        // Without a position argument all three values fall back to 0, so the first branch places
        // the menu at minMargin and the tail at -tailHeight/2.
        val clickedViewCenter = screenViewPosition?.center ?: 0
        val clickedViewTop = screenViewPosition?.top ?: 0
        val clickedViewBottom = screenViewPosition?.bottom ?: 0
        val height = resources.getDimension(R.dimen.transfers_subscription_popup_height).toInt()
        val tailHeight = resources.getDimension(R.dimen.transfers_subscription_popup_tail_height)
            .toInt()
        val minMargin = resources.getDimension(R.dimen.transfers_subscription_margin).toInt()

        // Positioning
        val menuY: Int
        val tailY: Int
        // With top 100, bottom 500, center 300 and height 160, 300-80=220 is not above 100 and
        // 300+80=380 is not below 500, so the menu is centered at y 220. With height 400,
        // 300-200=100 is not above 100 but 500 exceeds 500 is false too, so it is still centered;
        // with height 440, 80<100 selects the top branch. The tail is centered on the view in
        // every branch.
        if (clickedViewCenter - height / 2 < clickedViewTop) {
            // Align popup to the top bound with a margin
            menuY = clickedViewTop + minMargin
            tailY = clickedViewCenter - tailHeight / 2
        } else if (clickedViewCenter + height / 2 > clickedViewBottom) {
            // Align popup to the bottom bound with a margin
            menuY = clickedViewBottom - minMargin - height
            tailY = clickedViewCenter - tailHeight / 2
        } else {
            // Center popup vertically on the clicked view
            menuY = clickedViewCenter - height / 2
            tailY = clickedViewCenter - tailHeight / 2
        }

        // Applying values
        ConstraintSet().also {
            it.clone(binding.constraintLayout)
            // Id 0 is ConstraintSet.PARENT_ID, so each y value becomes a top margin from the
            // parent's top; cloning first keeps the layout's other constraints.
            it.connect(binding.tail.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, tailY)
            it.connect(binding.menu.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, menuY)
            it.applyTo(binding.constraintLayout)
        }
    }

    companion object {
        private const val ARG_SUBSCRIPTION_ITEM =
            "kz.garroro.mobile.SubscriptionPopupMenuDialog#SubscriptionItem"
        private const val ARG_VIEW_SCREEN_POSITION =
            "kz.garroro.mobile.SubscriptionPopupMenuDialog#ViewScreenPosition"

        /**
         * Supplies both arguments; a dialog built without this has no item, and onCreateView
         * throws IllegalArgumentException.
         */
        fun create(
            item: TransferSubscriptionItem,
            viewScreenPosition: ViewScreenPosition
        ): SubscriptionPopupMenuDialog {
            return SubscriptionPopupMenuDialog().apply {
                arguments = bundleOf(
                    ARG_SUBSCRIPTION_ITEM to item,
                    ARG_VIEW_SCREEN_POSITION to viewScreenPosition
                )
            }
        }
    }
}
