/*
 * Binds one picker row: an ImageLabelItem fills the title, icon and subtitle views, and a click on
 * the row root is routed to the FieldMarker presenter. The item and presenter setters set dirty
 * bits 2 and 1 under the lock and schedule a rebind, while bit 4 stands for the initial bind.
 * executeBindings copies and clears the mask, writes the texts only for bit 2 or 4 and attaches
 * the click listener only for bit 4. onItemClick treats the presenter as a PickerAdapter and
 * writes the chosen item's hint into its owner.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.ui.fields.FieldMarker
import app.ui.fields.ImageLabelItem
import app.ui.fields.PickerAdapter
import checkedchange.ItemClickListener
import ui.click.ActionClickListener

class ItemRowBinding(root: View) : ViewDataBinding(null, root, 0), ItemClickListener {
    val titleView: TextView
    val iconView: ImageView
    val rootLayout: ConstraintLayout
    val subtitleView: TextView
    var dirtyFlags: Long
    val clickListener: ActionClickListener

    var item: ImageLabelItem? = null
        set(value) {
            field = value
            // Each setter marks its bit and schedules a rebind, so setVariable only routes by variable id.
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            notifyChange()
            requestRebind()
        }

    var presenter: FieldMarker? = null
        set(value) {
            field = value
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            notifyChange()
            requestRebind()
        }

    init {
        // Tagged views by position: 0 is the root ConstraintLayout, 1 the icon, 2 the subtitle and
        // 3 the title.
        val bindings = ViewDataBinding.mapBindings(null, root, 4, null, null)
        this.titleView = bindings[3] as TextView
        this.iconView = bindings[1] as ImageView
        this.rootLayout = bindings[0] as ConstraintLayout
        this.subtitleView = bindings[2] as TextView
        dirtyFlags = -1
        titleView.tag = null
        iconView.tag = null
        rootLayout.tag = null
        subtitleView.tag = null
        setRootTag(root)
        this.clickListener = ActionClickListener(1, 1, this)
        // The flags are replaced with the initial-bind bit only after the views are tagged and the
        // listener is built, so the first executeBindings sets the texts and the click listener.
        synchronized(this) { dirtyFlags = 0x4 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var result = true
        // Id 1 is the presenter and 3 the item; their setters do the flagging, and any other id
        // returns false.
        if (1 == variableId) {
            presenter = value as FieldMarker?
        } else if (3 == variableId) {
            item = value as ImageLabelItem?
        } else {
            result = false
        }
        return result
    }

    override fun onItemClick(v: View, position: Int) {
        val presenter = this.presenter
        val item = this.item
        // Without a presenter nothing happens; with one, the item must be set and its value
        // non-null, because both are read with non-null assertions.
        if (presenter != null) {
            val adapter = presenter as PickerAdapter
            val selected = item!!
            val value = selected.hint
            val owner = adapter.owner
            // A null hint leaves the field value and the change listener untouched, but the
            // spinner is still closed and analytics still reported.
            if (value != null) {
                owner.fieldValue = value
                owner.customValueChangedListener?.invoke(value)
            }
            owner.closeSpinner(owner.zoneSpinner)
            owner.analyticsCallback?.invoke(Pair(selected.value!!, selected.sortOrder))
        }
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val item = this.item
        // Mask 6 is item bit 2 or initial bit 4, so a presenter change alone, bit 1, rebinds no
        // view.
        val itemChanged = flags and 6L
        var title: String? = null
        var titleVisibility = 0
        val icon: Drawable?
        val subtitle: String?
        if (itemChanged != 0L) {
            if (item != null) {
                subtitle = item.subtitle
                title = item.title
                icon = item.imageRes
            } else {
                subtitle = null
                icon = null
            }
            val titleMissing = title == null
            if (itemChanged != 0L) {
                flags = flags or (if (titleMissing) 16L else 8L)
            }
            // A missing title, which includes a null item, hides the title view with GONE (8);
            // otherwise it stays VISIBLE (0).
            if (titleMissing) {
                titleVisibility = 8
            }
        } else {
            subtitle = null
            icon = null
        }
        if (6L and flags != 0L) {
            TextViewBindingAdapter.setText(titleView, title)
            titleView.visibility = titleVisibility
            iconView.setImageDrawable(icon)
            TextViewBindingAdapter.setText(subtitleView, subtitle)
        }
        // The root click listener is attached only on the initial bind or after invalidateAll, the
        // two cases that set bit 4.
        if (flags and 4L != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
    }

    companion object {
        const val NO_ID: Int = 0
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
