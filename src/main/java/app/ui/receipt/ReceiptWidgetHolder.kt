/*
 * Adapts a wrapped target either as a view binding root or as the message list's scroll and item
 * callback handler, with kind choosing how the target is cast. getRoot casts the target to a
 * widget type picked by kind, while every list callback casts it to MessengerMessagesFragment and
 * acts on its binding views or its messagesViewModel. The creator must pair each kind with a
 * target of the matching type, or the casts throw. inflate builds the kind 5 holder.
 */
package app.ui.receipt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.sellania.PaymentDependencies
import app.chat.action.UpDirection
import app.chat.list.MessageListActions
import app.dialog2.ConfirmDialog
import app.dialog2.ItemClickEvent
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import androidx.viewbinding.ViewBinding as BindingHolder
import calls.CallState
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.common_widgets.carousel.InfoItemWidget
import kz.garroro.core_ui.common.widgets.views.info_banner.InfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget
import kz.garroro.core_ui.common.widgets.views_redesign.receipt_info.ReceiptInfoWidgetRedesign
import app.chat9.MessengerMessagesFragment
import app.ui.dialog.ViewUtils

// kind decides which wrapped target each member works with.
class ReceiptWidgetHolder(@JvmField var target: Any?, @JvmField val kind: Int) : BindingHolder, MessageListActions {

    constructor() : this(null, 6)

    internal constructor(alipayMpmGateway: PaymentDependencies) : this(alipayMpmGateway, 7)

    override fun getRoot(): View {
        // Kinds 1 to 4 each map to their own type, and every other kind, including 5, is cast to
        // ReceiptInfoWidgetRedesign.
        return when (kind) {
            1 -> target as InfoItemWidget
            2 -> target as View
            3 -> target as InfoBannerWidget
            4 -> target as PromoWidget
            else -> target as ReceiptInfoWidgetRedesign
        }
    }

    private fun handleError(e: Throwable) {}

    override fun onDateLabelChanged(value: String) {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        // Returns quietly when the binding or its third view is null, such as before the view
        // exists or after it is gone.
        val textView = binding.third as TextView? ?: return
        textView.setText(value)
    }

    override fun onScrollStarted() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val textView = binding.third as TextView? ?: return
        textView.visibility = View.VISIBLE
        val viewPropertyAnimator = textView.animate()
        // Cancelling first stops a pending delayed slide-out from onScrollIdle from hiding the
        // label after it is shown.
        viewPropertyAnimator?.cancel()
        textView.animate()?.translationY(0f)?.setDuration(200)?.setStartDelay(0)
    }

    override fun onScrollIdle() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val textView = binding.third as TextView? ?: return
        val animate = textView.animate()
        animate?.cancel()
        val animator = textView.animate()
        val height = textView.height.toFloat()
        val params = textView.layoutParams as? ViewGroup.MarginLayoutParams
        // Moves the label above its own top edge, for example height 40 and top margin 8 give
        // translationY -48, after a 500 ms delay; onScrollStarted moves it back to 0.
        animator.translationY(-(height + (params?.topMargin ?: 0))).setDuration(200).setStartDelay(
            500
        )
    }

    override fun onScrolledToStart() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val iconView = binding.fifth as IconView? ?: return
        // Hidden at the list start and shown again by onScrolledFromStart.
        ViewUtils.hide(iconView)
    }

    override fun onItemVisible(item: ListItem) {
        val messagesViewModel = (target as MessengerMessagesFragment).messagesViewModel
        var blockItem : BlockItem? = null
        if (item is BlockItem) {
            blockItem = item
        }
        // Only BlockItem items reach the view model; other items are ignored.
        blockItem ?: return
        messagesViewModel.handleIntent(ItemClickEvent(blockItem))
    }


    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ReceiptWidgetHolder {
            // Inflates without attaching to parent, and the layout's root must be a
            // ReceiptInfoWidgetRedesign for the cast to succeed.
            val root = inflater.inflate(2131559086, parent, false) ?: throw NullPointerException("rootView")
            return ReceiptWidgetHolder(root as ReceiptInfoWidgetRedesign, 5)
        }
    }

    override fun loadMore(vector: CallState) {
        // Only the UP direction sends the intent; any other direction does nothing.
        if (vector == UpDirection.UP) {
            (target as MessengerMessagesFragment).messagesViewModel.handleIntent(ConfirmDialog.INSTANCE)
        }
    }

    override fun onScrolledFromStart() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val iconView = binding.fifth as IconView? ?: return
        ViewUtils.show(iconView)
    }
}
