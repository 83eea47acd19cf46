/*
 * Binds a PaymentCard into a list row, and when the row is tapped it launches the card's deep link
 * and logs a PaymentsEvent. setVariable stores the LorsaRiaHandler (id 1) or the PaymentCard (id
 * 3) and raises a dirty bit. executeBindings later takes and clears those bits under the lock and
 * writes the subtitle, icon URL and title into the views inherited from GlobalSearchBaseBinding.
 * Bit 0x1 stands for the handler, 0x2 for the card, and 0x4 for the one-time click wiring, which
 * is requested at construction and by invalidateAll.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.analytics.payments.PaymentsEvent
import app.barcode.ParkingNearbyParent
import app.barcode.PaymentCard
import app.chat.model2.AppUtils
import app.lorsaria.LorsaRiaHandler
import app.navigation.BackTargetKey
import app.payment.model.ValueState
import app.scenario3.IconBinder
import checkedchange.ItemClickListener
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.payments.main.view.subscriptions.geo.lorsaria.LorsaRiaViewModel
import ui.click.ActionClickListener

/**
 * Mapped views are read by slot: 0 is the root layout, 1 the icon, 3 and 2 the two text views
 * handed to the base class, and 4 an extra IconView that init only type-checks.
 */
public class LorsaRiaItemBinding private constructor(rootView: View, bindings: Array<out Any?>) :
    GlobalSearchBaseBinding(rootView, bindings[3] as TextView, bindings[1] as IconView, bindings[2] as TextView),
    ItemClickListener {
  /**
   * Starts with all bits set until init narrows it to 0x4; the methods below read and update it
   * only inside synchronized(this).
   */
  public var dirtyFlags: Long = -1L

  public val rootLayout: ConstraintLayout

  public val clickListener: ActionClickListener

  /**
   * Five slots are allocated for indexes 0 to 4, and viewIndexes places one view id at slot 4.
   */
  public constructor(rootView: View) : this(rootView, ViewDataBinding.mapBindings(null, rootView, 5, null, viewIndexes))

  init {
    // Only the type of the view at index 4 is checked; the view itself is not kept
    bindings[4] as IconView
    (this.titleView as TextView).setTag(null)
    (this.iconView as IconView).setTag(null)
    this.rootLayout = bindings[0] as ConstraintLayout
    rootLayout.setTag(null)
    (this.recycler as TextView).setTag(null)
    setRootTag(rootView)
    clickListener = ActionClickListener(1, 1, this)
    synchronized(this) {
        // Bit 0x4 makes the first executeBindings attach the click listener even before any
        // variable has been set.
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

  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if(1 == (variableId))  {
        // The handler bit 0x1 lies outside the 0x6 mask that executeBindings tests, so setting it
        // refreshes no view; the handler is read only when a click arrives.
        this.`item` = variable as LorsaRiaHandler?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    } else if(3 == (variableId))  {
        this.`data` = variable as PaymentCard?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    } else variableSet = false
    return variableSet
  }

  public override fun onItemClick(view: View, position: Int): Unit {
    val handler = this.`item` as LorsaRiaHandler?
    val localData = this.`data` as PaymentCard?
    if(handler != null)  {
        // Assumes a PaymentCard is bound whenever a handler is set.
        val paymentCard = localData!!
        val fragment = handler.fragment
        fragment.flow?.launchPayment(AppUtils.parseDeepLink(paymentCard.launchUrl),
            BackTargetKey.PAYMENTS_HOME)
        // An event is logged only when uiState holds a ValueState whose value is a Pair. Its first
        // part is a Boolean flag, and its second holds the parkingNearby list in which this card's
        // position is looked up; the position is -1 if the card is not in the list.
        val value = (fragment.viewModel.value as LorsaRiaViewModel).uiState.value
        val state = if (value is ValueState) value else null
        if(state != null)  {
            val uiStateData = state.value as Pair<*, *>?
            if(uiStateData != null)  {
                fragment.flow?.logger?.logEvent(PaymentsEvent(uiStateData.first as Boolean,
                    ((uiStateData.second as ParkingNearbyParent).parkingNearby as List<*>).indexOf(paymentCard),
                    paymentCard.analyticsData as Map<String, String>))
            }
        }
    }
  }

  public override fun executeBindings(): Unit {
    var dataUrl: String?
    var dataTitle: String?
    var dataSubtitle: String?
    val flags: Long
    synchronized(this) {
        // The flags are copied and cleared together, so a variable set during this pass raises a
        // fresh bit for the next pass instead of being lost.
        flags = dirtyFlags
        dirtyFlags = 0x0L
    }
    val paymentCard = this.`data` as PaymentCard?
    if((flags and 0x6L) != 0L)  {
        if(paymentCard != null)  {
            dataUrl = paymentCard.iconUrl
            dataTitle = paymentCard.title
            dataSubtitle = paymentCard.subtitle
        } else  {
            dataUrl = null
            dataTitle = null
            dataSubtitle = null
        }
    } else  {
        dataUrl = null
        dataTitle = null
        dataSubtitle = null
    }
    if((flags and 0x6L) != 0L)  {
        // The subtitle goes into titleView and the title into recycler.
        TextViewBindingAdapter.setText(this.titleView as TextView, dataSubtitle)
        IconBinder.bindIcon(this.iconView as IconView, dataUrl)
        TextViewBindingAdapter.setText(this.recycler as TextView, dataTitle)
    }
    if((flags and 0x4L) != 0L)  {
        // The listener is attached only on the 0x4 pass, since the same listener object is reused
        // for the whole life of the binding.
        this.rootLayout.setOnClickListener(this.clickListener)
    }
  }

  public companion object {
    @JvmField
    public val viewIndexes: SparseIntArray = SparseIntArray().apply {
      put(2131361968, 4)
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      // Resets to just the initial bit, which through the 0x6 mask also rewrites the texts and
      // icon and reattaches the click listener.
      dirtyFlags = 4L
    }
    requestRebind()
  }

  /**
   * No observable fields are registered, so field changes never cause a rebind.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
