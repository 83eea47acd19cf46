/*
 * Hosts one source view in leftFrame and one target view in rightFrame of an inflated
 * ImageStackBinding, and picks each child view by the runtime type of the account assigned.
 * Reading sourceAccount or targetAccount asks the frame's first child for its account rather than
 * keeping a copy. Function-typed callbacks such as cardNumberChangedCallback are handed to child
 * views at their current value when the view is built, so they must be set before the account is
 * assigned. Error and loading states go through the frame's first child only when it is a
 * TransferStateView.
 */
package kz.garroro.mobile.transfers.process.views

import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.DomesticCard
import app.transfer.model3.DomesticCard2
import app.transfer.model3.GoldByCard
import app.transfer.model3.GoldByPhone
import app.transfer.model3.GoldByQr
import app.transfer.model3.OwnInternationalProduct
import app.transfer.model3.OwnProduct
import app.transfer.model3.OwnProduct2
import app.transfer.model3.SavedCard
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import transfers.ui2.AccountPhoneView
import transfers.ui2.ArrestedAccountView
import transfers.ui2.ArrestedBannerLayout
import transfers.ui2.DomesticCardView
import transfers.ui2.DomesticCardView2
import transfers.ui2.ReceiptAccountSource
import transfers.ui2.SavedCardCvvView
import transfers.ui2.SourceFieldView
import transfers.ui2.TargetInfoView
import transfers.ui2.TransferAccountSource
import transfers.ui2.TransferActionListener
import transfers.ui2.TransferStateView
import transfers.ui2.TransferTabsView
import transfers.ui2.VectorWidgetListener
import transfers.ui2.WidgetCallbackInvoker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding2.ImageStackBinding
import androidx.constraintlayout.widget.ConstraintSet
import app.loaded.ClientData
import actions.model.AsyncError

class VectorWidget(context: Context, attr: AttributeSet?): FrameLayout(context, attr, 0) {
    
    companion object {
        /**
         * Each frame holds a single child, so index 0 always addresses the current view.
         */
        private const val ZERO = 0
    }
    
    var sourceAccountChangedCallback: ((SourceAccount?) -> Unit)? = null
    var sourceAccountDataChangedCallback: ((SourceAccount) -> Unit)? = null
    var accountChangedCallback: ((TargetAccount) -> Unit)? = null
    var cardNumberChangedCallback: ((String) -> Unit)? = null
    var cvvNumberChangedCallback: ((String) -> Unit)? = null
    var sourceAccountValidateCallback: ((String) -> Unit)? = null
    var targetAccountValidateCallback: ((String) -> Unit)? = null
    var transferArrestCallback: TransferActionListener? = null
    @JvmField var sourceSwitchCallback: (() -> Unit)? = null
    @JvmField var targetSwitchCallback: (() -> Unit)? = null
    @JvmField var pickContactCallback: (() -> Unit)? = null
    @JvmField var cardScanCallback: (() -> Unit)? = null
    private var targetView: TransferTabsView? = null
    var tabs: List<CategoryTabsItem>? = null

    /**
     * The getter returns whatever the current leftFrame child reports through
     * TransferAccountSource, or null when the child does not implement it.
     */
    var sourceAccount: SourceAccount?
        set(value) {
            // A TransferStateView child is cleared before removal so the old view's state is
            // released before the new view replaces it.
            binding.leftFrame.run {
                (getChildAt(ZERO) as? TransferStateView)?.clear()
                removeAllViews()
                hideSourceError()
                val context = this@VectorWidget.context
                // This when has no else branch, so it must list every SourceAccount case the
                // compiler accepts; a new subtype needs its own branch here.
                addView(when (value) {
                    null -> SourceFieldView(context, WidgetCallbackInvoker(this@VectorWidget, 0))
                    is DomesticCard -> DomesticCardView(context, value, cardNumberChangedCallback, VectorWidgetListener(this@VectorWidget, 2), VectorWidgetListener(this@VectorWidget, 3), WidgetCallbackInvoker(this@VectorWidget, 7), VectorWidgetListener(this@VectorWidget, 4), cvvNumberChangedCallback)
                    is SavedCard -> SavedCardCvvView(context, value, VectorWidgetListener(this@VectorWidget, 2), WidgetCallbackInvoker(this@VectorWidget, 8), sourceAccountValidateCallback)
                    is OwnProduct -> ArrestedAccountView(context, value, WidgetCallbackInvoker(this@VectorWidget, 8), transferArrestCallback)
                })
            }
        }
        get() = (binding.leftFrame.getChildAt(ZERO) as? TransferAccountSource)?.getAccount()
    
    /**
     * Unlike the source side, an else branch sends both null and any unlisted TargetAccount type
     * to TargetInfoView.
     */
    var targetAccount: TargetAccount?
        set(value) {
            binding.rightFrame.removeAllViews()
            hideTargetError()
            binding.rightFrame.addView(when (value) {
                // The lambda reads targetSwitchCallback when clicked, so a callback assigned later
                // still takes effect, unlike cardScanCallback, which is passed by value.
                null -> TargetInfoView(context) { targetSwitchCallback?.invoke() }
                is DomesticCard2 -> DomesticCardView2(context, value, cardScanCallback, VectorWidgetListener(this, 0), cardNumberChangedCallback)
                is OwnProduct2 -> ArrestedBannerLayout(context, value, { targetSwitchCallback?.invoke() }, transferArrestCallback)
                is GoldByCard, is GoldByPhone, is GoldByQr -> {
                    // pin the icon's top (3) and bottom (4) to the bottom (4) of the source frame
                    ConstraintSet().apply {
                        // Cloning copies the layout's current constraints so that only the icon's
                        // two connections change when applyTo writes them back. No other branch
                        // resets them, so the icon stays pinned after the target changes type.
                        this.clone(binding.rootLayout)
                        this.connect(binding.iconImage.id, 3, binding.leftFrame.id, 4)
                        this.connect(binding.iconImage.id, 4, binding.leftFrame.id, 4)
                        applyTo(binding.rootLayout)
                    }
                    // targetView is assigned only here, and tabs is read at creation time, so tabs
                    // must be set before a Gold target is assigned.
                    TransferTabsView(context).apply {
                        bindAccount(value, VectorWidgetListener(this@VectorWidget, 0), WidgetCallbackInvoker(this@VectorWidget, 2), WidgetCallbackInvoker(this@VectorWidget, 3), VectorWidgetListener(this@VectorWidget, 1), cardNumberChangedCallback, tabs)
                    }.also { targetView = it }
                }
                is OwnInternationalProduct -> AccountPhoneView(context, value, WidgetCallbackInvoker(this, 1))
                else -> TargetInfoView(context) { targetSwitchCallback?.invoke() }
            })
        }
        get() = (binding.rightFrame.getChildAt(ZERO) as? ReceiptAccountSource)?.getAccount()
    
    /**
     * The value reaches only a TransferTabsView that is already the rightFrame child; one created
     * later is not given the stored value by this class.
     */
    var clientData: ClientData? = null
    set(value) {
        (binding.rightFrame.getChildAt(ZERO) as? TransferTabsView)?.setClientData(value)
        field = value
    }

    /**
     * This is the frame's scroll offset, not its position on screen.
     */
    val sourceY: Int
        get() = binding.leftFrame.scrollY

    val targetY: Int
        get() = binding.rightFrame.scrollY

    var explainButtonClickCallback: ((View) -> Unit)? = null

    /**
     * Does nothing until a Gold target has created targetView.
     */
    fun setSelectedTab(selectedTab: String) {
        targetView?.setSelectedTab(selectedTab)
    }
    
    /**
     * Properties initialize in declaration order; sourceAccount and targetAccount have no backing
     * field and clientData's initializer writes its field without the setter, so nothing touches
     * binding before it is inflated here.
     */
    val binding: ImageStackBinding = ImageStackBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Null or blank titles show the empty state, any other title shows loading; for example, "  "
     * is blank and leads to showEmpty. The title text itself is not passed on.
     */
    fun showSourceError(error: AsyncError, statusTitle: String?) {
        val currentView = binding.leftFrame.getChildAt(0) as? TransferStateView
        currentView?.setError(error)
        if (statusTitle == null || statusTitle.isBlank()) currentView?.showEmpty() else currentView?.showLoading()
    }
    
    /**
     * Only loading is hidden; the error set by showSourceError is not cleared here.
     */
    fun hideSourceError() {
        val currentView = binding.leftFrame.getChildAt(0) as? TransferStateView
        currentView?.hideLoading()
    }
    
    /**
     * Same rule as the source side, applied to the rightFrame child.
     */
    fun showTargetError(error: AsyncError, statusTitle: String?) {
        val currentView = binding.rightFrame.getChildAt(0) as? TransferStateView
        currentView?.setError(error)
        if (statusTitle == null || statusTitle.isBlank()) currentView?.showEmpty() else currentView?.showLoading()
    }
    
    fun hideTargetError() {
        val currentView = binding.rightFrame.getChildAt(0) as? TransferStateView
        currentView?.hideLoading()
    }
}
