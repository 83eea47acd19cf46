/*
 * Binds an IndexedOption into a dropdown row with two text views, an icon and a remove button, and
 * sends taps back to the popup of the DropdownPopupHolder. The setters record in dirtyFlags which
 * variable changed: 0x1 for the listener, 0x2 for the item and 0x4 for the initial wiring.
 * executeBindings later clears those bits under the lock and writes the texts, the icon and the
 * visibilities. selectClickListener is created with 1 and removeClickListener with 2, which match
 * the two position branches in onItemClick: selecting an option dismisses the popup, and removing
 * one does not.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kz.garroro.mobile.R
import app.barcode.ui.DropdownPopupHolder
import app.barcode.ui.IndexedOption
import app.masking.ViewUtils
import app.masking.applyMask
import app.scenario3.IconBinder
import checkedchange.ItemClickListener
import kz.garroro.core_ui.common.IconView
import ui.click.ActionClickListener

/**
 * Mapped views by slot: 0 is the root layout, 1 the icon, 2 the subtitle, 3 the title and 4 the
 * close button.
 */
public class OptionItemBinding private constructor(rootView: View, bindings: Array<out Any?>) :
    ViewDataBinding(null, rootView, 0), ItemClickListener {
  @JvmField
  public var `item`: IndexedOption? = null

  @JvmField
  public var listener: DropdownPopupHolder? = null

  public val titleView: AppCompatTextView = bindings[3] as AppCompatTextView

  public val closeButton: ImageButton = bindings[4] as ImageButton

  public val iconView: IconView = bindings[1] as IconView

  public val subtitleView: AppCompatTextView = bindings[2] as AppCompatTextView

  /**
   * Starts with all bits set until init narrows it to 0x4; the methods below change it only under
   * synchronized(this).
   */
  public var dirtyFlags: Long = -1L

  public val rootLayout: ConstraintLayout

  public val selectClickListener: ActionClickListener

  public val removeClickListener: ActionClickListener

  public constructor(rootView: View) : this(rootView, ViewDataBinding.mapBindings(null, rootView, 5, null, null))

  init {
    titleView.setTag(null)
    closeButton.setTag(null)
    iconView.setTag(null)
    rootLayout = bindings[0] as ConstraintLayout
    rootLayout.setTag(null)
    subtitleView.setTag(null)
    setRootTag(rootView)
    selectClickListener = ActionClickListener(1, 1, this)
    removeClickListener = ActionClickListener(2, 1, this)
    synchronized(this) {
        // Bit 0x4 makes the first executeBindings attach both click listeners and apply the texts,
        // even with no item set.
        dirtyFlags = 0x4L
    }
    requestRebind()
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if(dirtyFlags != 0L)  {
          return true
        }
    }
    return false
  }

  /**
   * Sets the given [listener] to the binding.
   */
  public fun setListener(listener: DropdownPopupHolder?): Unit {
    this.listener = listener
    // The listener bit 0x1 lies outside the 0x6 mask, so setting only the listener changes no
    // view; the listener is read only in onItemClick.
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
    }
    notifyChange()
    requestRebind()
  }

  /**
   * Sets the given [item] to the binding.
   */
  public fun setItem(item: IndexedOption?): Unit {
    this.`item` = item
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
    }
    notifyChange()
    requestRebind()
  }

  /**
   * Id 1 goes to setListener and id 3 to setItem; any other id returns false, which tells the
   * caller that this binding has no such variable.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    var variableSet = true
    if(1 == (variableId))  {
        setListener(variable as DropdownPopupHolder?)
    } else if(3 == (variableId))  {
        setItem(variable as IndexedOption?)
    } else  {
        variableSet = false
    }
    return variableSet
  }

  public override fun onItemClick(view: View, position: Int): Unit  {
    when(position) {
      2 -> {
        val listener = this.listener
        val item = this.`item`
        if(listener != null) {
            if(item != null) {
                // The option is passed as it is, even when it is null; nothing happens if the
                // popup has no remove callback.
                listener.popup.itemRemoveListener?.invoke(item.option)
            }
        }
      }
      1 -> {
        val listener = this.listener
        val item = this.`item`
        if(listener != null) {
            if(item != null) {
                val option = item.option
                if(option != null) {
                    val popup = listener.popup
                    // The callback receives the option's parameters, the total item count and
                    // item.position plus one. For example, the item at position 0 of five items
                    // reports 5 and 1.
                    popup.itemClickListener?.invoke(option.parameters, popup.allItems.size, item.position + 1)
                    // The popup closes only after a selection whose option is non-null.
                    popup.dismiss()
                }
            }
        }
      }
    }
  }

  public override fun executeBindings(): Unit  {
    // These stay null, and both visibilities stay 0 (View.VISIBLE), unless the item and its option
    // are present.
    var elementOptionFooter: String? = null
    var itemOptionHeader: Any? = null
    var elementOptionHint: String? = null
    var elementOptionTitle: String? = null
    var closeButtonVisibility: Int = 0
    var iconViewVisibility: Int = 0
    var flags: Long
    synchronized(this) {
        flags = dirtyFlags
        dirtyFlags = 0x0L
    }
    val item = this.`item`
    if((flags and 0x6L) != 0L)  {
        val option = item?.option
        if(option != null)  {
            elementOptionFooter = option.footer
            itemOptionHeader = option.header
            elementOptionHint = option.hint
            elementOptionTitle = option.title
        }
        // The header itself is never displayed; whether it is present decides only the close
        // button's visibility, and whether the hint is present decides only the icon's visibility.
        val flag0: Boolean = itemOptionHeader != null
        val flag1: Boolean = elementOptionHint != null
        if((flags and 0x6L) != 0L)  {
            if(flag0)  {
                flags = flags or 64L
            } else  {
                flags = flags or 32L
            }
        }
        if((flags and 0x6L) != 0L)  {
            if(flag1)  {
                flags = flags or 16L
            } else  {
                flags = flags or 8L
            }
        }
        // Here 0 is View.VISIBLE and 8 is View.GONE. For example, an option with a header but no
        // hint shows the close button and hides the icon.
        closeButtonVisibility = if(flag0) 0 else 8
        iconViewVisibility = if(flag1) 0 else 8
    }
    if((6L and flags) != 0L)  {
        // The footer is shown in titleView, and the title goes into subtitleView.
        TextViewBindingAdapter.setText(this.titleView, elementOptionFooter)
        this.closeButton.setVisibility(closeButtonVisibility)
        this.iconView.setVisibility(iconViewVisibility)
        // The hint string is used as the icon source, so a null hint both hides the icon and
        // passes null to the binder.
        IconBinder.bindIcon(this.iconView, elementOptionHint)
        TextViewBindingAdapter.setText(this.subtitleView, elementOptionTitle)
        // applyMask receives the same title right after it has been set as the subtitle view's
        // text.
        ViewUtils.applyMask(this.subtitleView, elementOptionTitle)
    }
    // Both listeners are attached only on the initial or invalidated pass, because neither
    // listener object changes afterwards.
    if((flags and 0x4L) != 0L)  {
        this.closeButton.setOnClickListener(this.removeClickListener)
        this.rootLayout.setOnClickListener(this.selectClickListener)
    }
  }

  public companion object {
    public const val DEFAULT_INDEX: Int = 0

    /** Inflates payments_process_suggestable_view (the layout this binding is mapped to). */
    @JvmStatic
    public fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OptionItemBinding =
        DataBindingUtil.inflate(inflater, R.layout.payments_process_suggestable_view, parent, attachToParent)
  }

  override fun invalidateAll() {
    synchronized(this) {
      // Resets to the initial bit, so the next pass rewrites the texts and visibilities and
      // reattaches both click listeners.
      dirtyFlags = 4L
    }
    requestRebind()
  }

  /**
   * No observable fields are registered, so field changes never cause a rebind.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
