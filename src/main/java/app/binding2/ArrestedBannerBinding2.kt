/*
 * Binds a bannerEvent model onto a banner layout and sends clicks on the root layout to a listener
 * that holds this binding. Each setter stores its variable, sets a bit in dirtyFlags and calls
 * requestRebind. executeBindings later reads and clears those bits under a lock and writes to the
 * views only the groups whose bits were set. bannerEvent supplies every displayed value.
 * bannerState is read only when onItemClick runs.
 */
package app.binding2

import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.masking.ViewUtils
import app.model14.PriceItem
import app.model14.Refreshable
import app.parcel8.AnalyticsParcel
import app.scenario3.IconBinder
import ui.click.ActionClickListener
import app.ui.listener.OnItemSelectedListener
import app.ui.dialog.ViewUtils as ViewExtensions
import java.math.BigDecimal
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.core_common.arrestedbanner.view.ArrestedBannerView

/**
 * Slot 0 of components is the LinearLayout that init clears. Slots 1 to 6 are handed to
 * ArrestedBannerBinding out of index order, so the superclass parameter order decides which slot
 * feeds which view.
 */
class ArrestedBannerBinding2 private constructor(
    object0: View,
    components: Array<Any?>
) : ArrestedBannerBinding(object0,
    components[1] as ConstraintLayout?,
    components[2] as IconView?,
    components[4] as TextView?,
    components[5] as ArrestedBannerView?,
    components[3] as TextView?,
    components[6] as TextView?
), OnItemSelectedListener {

    /**
     * mapBindings fills a seven-slot array from the inflated tree; sViewsWithIds places one view
     * found by id into slot 6.
     */
    constructor(object0: View) : this(object0, androidx.databinding.ViewDataBinding.mapBindings(null, object0, 7, null, sViewsWithIds))

    /**
     * Bit 1 marks bannerState, bit 2 marks bannerEvent and bit 4 marks a full rebind, including
     * the click listener.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val clickListener: ActionClickListener

    /**
     * Only bit 1 is set here, and executeBindings never tests bit 1 alone, so a new state changes
     * no view until another bit is set.
     */
    override fun setBannerState(bannerState: Refreshable?) {
        this.bannerState = bannerState
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        notifyChange()
        requestRebind()
    }

    override fun setBannerEvent(bannerEvent: PriceItem?) {
        this.bannerEvent = bannerEvent
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        notifyChange()
        requestRebind()
    }

    /**
     * This assigns 4 instead of OR-ing it in. Bit 4 alone still passes the mask 6 test in
     * executeBindings and also sets the click listener.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 4L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean {
        return synchronized(this) {
            dirtyFlags != 0L
        }
    }

    /**
     * Variable id 1 maps to bannerState and id 3 maps to bannerEvent; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            1 -> {
                setBannerState(value as Refreshable?)
                true
            }
            3 -> {
                setBannerEvent(value as PriceItem?)
                true
            }
            else -> false
        }
    }

    override fun onItemClick(v: View?, position: Int) {
        bannerState?.refresh()
    }

    override fun executeBindings() {
        var localDirtyFlags: Long
        // Flags are copied and cleared under the same lock the setters use, so a bit set during
        // the rest of this pass schedules another pass.
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0L
        }

        val bannerEventData = bannerEvent

        // Initializations
        var bannerTitle: String? = null
        var icon: String? = null
        var analyticsParcel: AnalyticsParcel? = null
        var orderCardAmount: String? = null
        var amountText: String? = null
        var bannerVisibility = 0
        var isCardAmountNotNull = false
        var bannerBackgroundColor = 0
        var emptyTitle: String? = null

        // Mask 6 is true when bannerEvent changed (bit 2) or a full rebind is pending (bit 4).
        if ((localDirtyFlags and 6L) != 0L) {
            var cardCurrency: Currency? = null
            var isBannerEnabled = false
            var cardAmount: BigDecimal? = null
            // With a null bannerEvent the title, label, parcel and price stay null, the visibility
            // stays 0 and the disabled colour is used.
            if (bannerEventData != null) {
                analyticsParcel = bannerEventData.icon
                cardCurrency = bannerEventData.amountInfo
                bannerTitle = bannerEventData.title
                bannerVisibility = bannerEventData.status
                isBannerEnabled = bannerEventData.isEnabled
                icon = bannerEventData.label
                cardAmount = bannerEventData.price
            }

            if ((localDirtyFlags and 6L) != 0L) {
                localDirtyFlags = localDirtyFlags or if (isBannerEnabled) 64L else 32L
            }

            // One of two color resources is picked by isEnabled and later applied as a
            // ColorDrawable background.
            bannerBackgroundColor = androidx.databinding.ViewDataBinding.getColorFromResource(
                rootLayout,
                if (isBannerEnabled) 2131099840 else 2131099837
            )

            orderCardAmount = CurrencyFormatter.formatCurrency(cardAmount, cardCurrency, false)
            isCardAmountNotNull = cardAmount != null

            if ((localDirtyFlags and 6L) != 0L) {
                localDirtyFlags = localDirtyFlags or if (isCardAmountNotNull) 16L else 8L
            }

            // The content description is a resource format string filled with the title and the
            // formatted amount.
            emptyTitle = String.format(rootLayout.resources.getString(2131953074), bannerTitle, orderCardAmount)
        }

        // If price is null, amountText stays null and titleText is cleared, even though a
        // formatted amount was still computed for the description.
        if ((localDirtyFlags and 6L) != 0L && isCardAmountNotNull) {
            amountText = orderCardAmount
        }

        if ((localDirtyFlags and 6L) != 0L) {
            rootLayout.setBackground(ColorDrawable(bannerBackgroundColor))
            ViewUtils.setDescription(rootLayout, emptyTitle)
            IconBinder.bindIcon(iconView, icon)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, amountText)
            // The status sets the visibility first. A null analyticsParcel then hides the view,
            // which overrides any visible status.
            bannerView.setVisibility(bannerVisibility)
            if (analyticsParcel == null) {
                ViewExtensions.hide(bannerView)
            }
            bannerView.setData(analyticsParcel)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(messageText, bannerTitle)
        }

        // The click listener is set only on a full rebind, because it never changes after init.
        if ((localDirtyFlags and 4L) != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(2131362595, 6)
        }
    }

    /**
     * Tags are cleared and the root is tagged before the first rebind. Setting the flags to 4
     * makes that first pass write every view and the listener.
     */
    init {
        rootLayout.setTag(null)
        iconView.setTag(null)
        titleText.setTag(null)
        bannerView.setTag(null)
        messageText.setTag(null)

        val childLayout = components[0] as LinearLayout
        childLayout.setTag(null)

        setRootTag(object0)

        clickListener = ActionClickListener(1, 3, this)
        synchronized(this) { dirtyFlags = 4L }
        requestRebind()
    }
}
