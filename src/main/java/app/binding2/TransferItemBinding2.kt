/*
 * Binds a TransferSearchItem to one search-result row and handles clicks on that row. setVariable
 * stores boundData (id 1) or boundTag (id 3), sets dirty bits and requests a rebind.
 * executeBindings renders only when bit 2 or bit 4 is set. It ORs extra local bits that decide
 * which HTML strings are parsed, then pushes text, colours, visibility and icons to the views.
 * onItemClick casts boundData to HistorySearchFragment2 and sends an analytics event with the
 * item's position, then opens a transfer dialog or an alert depending on the item type.
 */
package app.binding2

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.event2.AnalyticsEvent
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics9.TargetAnalyticData
import actions.model.ListState
import app.card.type.ItemType
import app.card.view.CardDataSource
import app.card.view.TransferSearchItem
import app.di4.ComponentHolder
import app.kid.AlertDialogBuilder
import app.scenario3.IconBinder
import html.HtmlFormatter
import app.transfers.history.HistorySearchFragment2
import app.transfers.history.TransferDialogLauncher
import ui.click.ActionClickListener
import app.ui.listener.OnItemSelectedListener
import app.upload2.StartedUploadTask
import kz.garroro.core_base.views.FormatTextView
import kz.garroro.core_ui.common.IconView

/**
 * Slot 0 becomes rootLayout and slots 1 to 8 go to InfoRowBinding in that superclass's parameter
 * order; slots 9 to 11 are only located by id.
 */
class TransferItemBinding2 private constructor(
    object0: View,
    components: Array<Any?>
) : InfoRowBinding(
    object0,
    components[5] as TextView?,
    components[6] as TextView?,
    components[4] as TextView?,
    components[1] as IconView?,
    components[8] as TextView?,
    components[2] as TextView?,
    components[3] as FormatTextView?,
    components[7] as TextView?
), OnItemSelectedListener {

    /**
     * The twelve-slot array depends on sViewsWithIds, which the companion init has already filled
     * by the time any constructor runs.
     */
    constructor(object0: View) : this(object0, androidx.databinding.ViewDataBinding.mapBindings(null, object0, 12, sViewsWithIds))

    /**
     * Bit 1 marks boundData, bit 2 marks boundTag and bit 4 marks a full rebind. executeBindings
     * ORs higher bits into its local copy only.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val rootLayout: ConstraintLayout

    @JvmField
    val clickListener: ActionClickListener

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 4L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        dirtyFlags != 0L
    }

    /**
     * Setting boundData alone (bit 1) redraws nothing, because boundData is read only in
     * onItemClick.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        1 -> {
            boundData = value as CardDataSource?
            synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            notifyChange()
            requestRebind()
            true
        }
        3 -> {
            boundTag = value as TransferSearchItem?
            synchronized(this) { dirtyFlags = dirtyFlags or 2L }
            notifyChange()
            requestRebind()
            true
        }
        else -> false
    }

    /**
     * The click needs a non-null boundData that is a HistorySearchFragment2 and a non-null
     * boundTag. A null boundData returns silently; a null boundTag throws at the !!.
     */
    override fun onItemClick(v: View?, position: Int) {
        val boundItem = boundTag as TransferSearchItem?
        val data = boundData as CardDataSource? ?: return
        val item = boundItem!!

        val screen = data as HistorySearchFragment2
        val targetData = TargetAnalyticData(
            screen.flow?.targetAnalyticData?.startedFrom,
            screen.flow?.targetAnalyticData?.innerSource
        )
        // Position is 1-based: an item at index 2 of a 5-item list reports 3 of 5. An item missing
        // from the list gives indexOf -1, so it reports 0.
        StartedUploadTask(
            (ComponentHolder.component.analyticsWrapper as AnalyticsTracker),
            (ComponentHolder.component.awsManager as AwsAnalytics),
            targetData
        ).onResult(
            AnalyticsEvent(
                (screen.stateHolder.data as ListState<*>).getItems().size,
                (screen.stateHolder.data as ListState<*>).getItems().indexOf(item) + 1,
                screen.queryText,
                screen.sessionId,
                item.objectId
            )
        )

        val objectId = item.objectId
        // P2P, INTERNAL and INTERNATIONAL all launch the same transfer dialog, but only when
        // objectId and baseActivity are both non-null. Other types do nothing.
        when (item.type) {
            ItemType.P2P -> {
                objectId?.let { id ->
                    screen.baseActivity?.launch { TransferDialogLauncher(screen, id).run() }
                }
            }
            ItemType.PUBLIC -> {
                // A null dialogTitle falls back to a string resource. The single button is added
                // with a null action.
                val title = item.dialogTitle ?: screen.getString(2131952066)
                val message = item.dialogMessage
                val dialog = AlertDialogBuilder(null, title, null, message)
                dialog.addButton(
                    screen.getString(2131952636), null
                )
                dialog.show(screen.context)
            }
            ItemType.INTERNAL -> {
                objectId?.let { id ->
                    screen.baseActivity?.launch { TransferDialogLauncher(screen, id).run() }
                }
            }
            ItemType.INTERNATIONAL -> {
                objectId?.let { id ->
                    screen.baseActivity?.launch { TransferDialogLauncher(screen, id).run() }
                }
            }
            else -> { }
        }
    }

    override fun executeBindings() {
        var currentDirtyFlags: Long
        // The flags are snapshotted and cleared under the setters' lock, so changes made during
        // this pass trigger another rebind.
        synchronized(this) {
            currentDirtyFlags = dirtyFlags
            dirtyFlags = 0L
        }

        val item = boundTag as TransferSearchItem?

        // Placeholders for UI values and visibility
        var iconDrawable: Drawable? = null
        var hasLabel = false
        var hasSubTitle = false
        var hasTitle = false

        // Strings
        var label: String? = null
        var subTitle: String? = null
        var title: String? = null
        var textColor = 0
        var amountText: String? = null
        var valueText: String? = null
        var extraText: String? = null
        var name: String? = null
        var iconUrl: String? = null

        var subTitleVisibility = 0
        var labelVisibility = 0
        var amountVisibility = 0

        // Data resolution
        if ((currentDirtyFlags and 6L) != 0L) {
            if (item != null) {
                iconDrawable = item.icon
                label = item.label
                name = item.name
                subTitle = item.subtitle
                amountText = item.amount
                amountVisibility = item.amountVisibility
                iconUrl = item.iconUrl
                textColor = item.textColor
                valueText = item.value
                title = item.title
                extraText = item.extraText
            }

            hasLabel = label != null
            hasSubTitle = subTitle != null
            hasTitle = title != null

            // Flag bits select which HTML values get parsed below
            if ((currentDirtyFlags and 6L) != 0L) {
                // These bits route the parsing below. For example, a non-null title ORs in 0x400
                // (1024), which enables fromHtml(title); a null title ORs in 0x200, so no parsing
                // happens. The label uses 4096 in the same way and the subtitle uses 0x100.
                currentDirtyFlags = currentDirtyFlags or if (hasLabel) 4112L else 2056L
            }
            if ((currentDirtyFlags and 6L) != 0L) {
                currentDirtyFlags = currentDirtyFlags or if (!hasSubTitle) 64L else 32L
            }
            if ((currentDirtyFlags and 6L) != 0L) {
                currentDirtyFlags = currentDirtyFlags or if (hasSubTitle) 0x100L else 0x80L
            }
            if ((currentDirtyFlags and 6L) != 0L) {
                currentDirtyFlags = currentDirtyFlags or if (hasTitle) 0x400L else 0x200L
            }

            // 0 is View.VISIBLE and 8 is View.GONE, so a missing subtitle or label also removes
            // its view from the layout.
            subTitleVisibility = if (hasSubTitle) 0 else 8
            labelVisibility = if (hasLabel) 0 else 8
        }

        // Post-process HTML
        var titleCompSpanned: Spanned? = null
        if ((currentDirtyFlags and 1024L) != 0L) {
            titleCompSpanned = HtmlFormatter.fromHtml(title)
        }

        var labelSpanned: Spanned? = null
        if ((currentDirtyFlags and 4096L) != 0L) {
            labelSpanned = HtmlFormatter.fromHtml(label)
        }

        var subTitleCompSpanned: Spanned? = null
        if ((currentDirtyFlags and 256L) != 0L) {
            subTitleCompSpanned = HtmlFormatter.fromHtml(subTitle)
        }

        // Parsed values are cleared again when their source is absent. With neither bit 2 nor bit
        // 4, all three stay null, but no view is written in that case.
        val labelCompSpanned: Spanned?
        if ((currentDirtyFlags and 6L) != 0L) {
            if (!hasSubTitle) subTitleCompSpanned = null
            if (!hasTitle) titleCompSpanned = null
            labelCompSpanned = if (hasLabel) labelSpanned else null
        } else {
            labelCompSpanned = null
            subTitleCompSpanned = null
            titleCompSpanned = null
        }

        // Rendering UI Variables
        if ((currentDirtyFlags and 6L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, titleCompSpanned)
            titleView.setTextColor(textColor)

            // setCompoundDrawables uses the drawable's own bounds, so they are set to the
            // intrinsic size first or the icon would draw at its current bounds.
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)
            }
            // The top, right and bottom compound drawables are read back and reused, so only the
            // left slot is replaced.
            val compoundDrawables = titleView.compoundDrawables
            titleView.setCompoundDrawables(iconDrawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])

            androidx.databinding.adapters.TextViewBindingAdapter.setText(subTitleView, subTitleCompSpanned)
            subTitleView.setTextColor(textColor)
            subTitleView.setVisibility(subTitleVisibility)

            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueView, valueText)
            // The icon is bound from iconUrl with name passed as the fallback.
            IconBinder.bindIconWithFallback(iconView, iconUrl, name)

            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelView, labelCompSpanned)
            labelView.setVisibility(labelVisibility)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(hintView, name)

            (extraView as FormatTextView).setText(extraText)

            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountView, amountText)
            amountView.setTextColor(textColor)
            amountView.setVisibility(amountVisibility)
        }

        // The listener never changes, so it is attached only on a full rebind.
        if ((currentDirtyFlags and 4L) != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
    }

    init {
        titleView.setTag(null)
        subTitleView.setTag(null)
        valueView.setTag(null)
        iconView.setTag(null)
        // rootLayout must be assigned here, before its tag is cleared, because it is a val that
        // has no initializer.
        rootLayout = components[0] as ConstraintLayout
        rootLayout.setTag(null)
        labelView.setTag(null)
        hintView.setTag(null)
        extraView.setTag(null)
        amountView.setTag(null)

        setRootTag(object0)

        val listener = ActionClickListener(1, 3, this)
        clickListener = listener

        // Bit 4 makes the first executeBindings pass write every view and attach the click
        // listener.
        synchronized(this) {
            dirtyFlags = 4L
        }

        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            val sparseIntArray = SparseIntArray()
            sViewsWithIds = sparseIntArray
            // Three ids map to slots 9 to 11 of the array that mapBindings fills.
            sparseIntArray.put(2131363772, 9)
            sparseIntArray.put(2131363773, 10)
            sparseIntArray.put(2131363774, 11)
        }
    }
}
