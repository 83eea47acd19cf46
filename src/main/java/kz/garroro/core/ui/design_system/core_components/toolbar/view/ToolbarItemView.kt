/*
 * Builds one toolbar entry from the ds_toolbar_item layout, showing an avatar icon and a text from
 * ToolbarItemData and presenting itself to accessibility services with a button role. bind fills
 * the children and wires the click only when a handler is given. itemData is what the view saves
 * into ItemsSavedState and restores, and after a restore the view rebinds that item with no click
 * handler. Child views don't save their own state.
 */
package kz.garroro.core.ui.design_system.core_components.toolbar.view

import view.AccessibilityUtils
import app.accessibility.CompoundAccessibilityDelegate
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import click.setClickAction
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarIcon
import toolbar.ItemClickHandler
import toolbar.ItemsSavedState
import app.toolbar.ToolbarItemData
import viewext.setAvatarIcon

class ToolbarItemView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    private val accessibilityHelper: CompoundAccessibilityDelegate by lazy {
        CompoundAccessibilityDelegate()
    }
    /**
     * Not assigned by bind: it is set from outside or by onRestoreInstanceState, and both saving
     * and setItemClickListener use only this value.
     */
    var itemData: ToolbarItemData? = null

    init {
        inflate(context, R.layout.ds_toolbar_item, this)
        AccessibilityUtils.update(this) { configureAccessibility(this) }
    }

    fun bind(
        item: ToolbarItemData,
        onClick: ItemClickHandler?,
        isCustomIcon: Boolean
    ) {
        with(findViewById<DsAvatarIcon>(R.id.avatar_icon)) {
            // A URL wins over a resource id. The plus placeholder is passed only for non-custom
            // icons, so isCustomIcon false gives ds_uikit_ic_plus_no_border as the second argument
            // and true gives null.
            setAvatarIcon(
                item.iconUrl ?: item.iconResId,
                if (!isCustomIcon) R.drawable.ds_uikit_ic_plus_no_border else null
            )
            style = item.iconStyle
            contentDescription = contentDescription
        }
        with(findViewById<DsTextView>(R.id.text)) {
            text = item.text
        }
        // With a null handler, no click action is set and accessibility isn't reconfigured; this
        // is the path taken on restore.
        onClick?.let { block ->
            AccessibilityUtils.update(this) { configureAccessibility(this) }
            accessibilityHelper.sendAccessibilityEvent(
                this,
                AccessibilityEvent.TYPE_VIEW_SELECTED
            )
            setClickAction { block(item) }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return ItemsSavedState(superState).apply {
            this.item = itemData
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is ItemsSavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            itemData = state.item
            itemData?.let { bind(it, null, true) }
        }
    }

    /**
     * Freezing only this view keeps the avatar and text children, whose ids repeat across items,
     * from writing into the shared container.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) =
        dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) =
        dispatchThawSelfOnly(container)

    fun setItemClickListener(listener: (ToolbarItemData) -> Unit) {
        // Does nothing while itemData is null.
        itemData?.let { item -> setClickAction { listener(item) } }
    }

    companion object {
        internal fun configureAccessibility(view: ToolbarItemView) {
            view.accessibilityHelper.roleDescription = Button::class.java.name
            ViewCompat.setAccessibilityDelegate(view, view.accessibilityHelper)
        }
    }
}
