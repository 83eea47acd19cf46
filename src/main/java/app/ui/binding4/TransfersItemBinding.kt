/*
 * Binds one of two list-row layouts, chosen by the constructor's variant id. One is a ticket row
 * with minus and plus buttons, and the other is a subscription row with an icon, title, subtitle
 * and a menu button. The view fields and the four Any? fields are shared by both layouts, so the
 * same field holds a view in one variant and a bound value in the other. setVariable stores a
 * value and sets a dirty bit, and executeBindings takes and clears the bits under the lock, then
 * pushes data onto the views. onItemClick handles taps from the two click listeners: ticket taps
 * rewrite the view model's item list and refresh its UI state, while subscription taps open a
 * popup, a deep link or a menu dialog on the handler's fragment.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.chat.model2.AppUtils
import kk.callerModeOf
import app.parcel.factory.SelectRegionMarker
import app.parcel.factory.TicketItemState
import app.parcel.factory.TicketsUiState
import app.parcel.factory.TicketsViewModel
import app.payment.model.FenveTo
import app.scenario3.IconBinder
import app.transfers.history.ItemClickListener
import app.transfers.history.SubscriptionClickHandler
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionMenuDialog
import app.transfers.history.SubscriptionPopupMenuDialog
import app.model.currency.TransfersRouter
import ui.click.ActionClickListener
import bindings.ViewBindingAdapters
import app.ui.listener.OnItemSelectedListener as ViewClickListener
import kz.garroro.core_ui.common.IconView
import app.transfer8.DisplayMode
import app.serializers.SubscriptionInfoExt
import checkedchange.ItemClickListener as ViewClickCallback
import subscriptions.SubscriptionItem
import utils.ContextUtils

/**
 * Every variantId other than 1 is stored as 0 by init, so later checks on variantVersion see 0 or
 * 1 unless the field is reassigned.
 */
class TransfersItemBinding(
    view: View,
    variantId: Int
) : ViewDataBinding(null, view, 0), ViewClickCallback, ViewClickListener {

    /**
     * Variant 0 keeps the bound TicketItemState here, and variant 1 keeps the IconView that shows
     * the subscription image.
     */
    var boundState: Any? = null
    var variantVersion: Int = variantId
    /**
     * Variant 0 keeps the SelectRegionMarker view model here, and variant 1 keeps the row
     * LinearLayout, which also receives the row content description.
     */
    var viewModelOrRoot: Any? = null
    val firstClickListener: View.OnClickListener
    val secondClickListener: View.OnClickListener
    /**
     * Variant 1 keeps its ItemClickListener here, and variant 0 keeps the TextView that shows the
     * ticket label.
     */
    var boundHandler: Any? = null
    /**
     * Bit mask of pending work, read and written inside synchronized(this): 0x1 and 0x2 mark the
     * two bound variables, and 0x4 marks a full bind that also attaches the click listeners.
     */
    var dirtyFlags: Long = 0
    /**
     * Variant 1 keeps its SubscriptionItem here, and variant 0 keeps the TextView that shows the
     * ticket description.
     */
    var boundItem: Any? = null
    /**
     * Variant 0 uses this as the minus button, and variant 1 uses it as the view that opens the
     * subscription menu dialog.
     */
    val iconView: AppCompatImageView
    val titleView: TextView
    /**
     * Variant 0 uses this as the plus button, and variant 1 uses it as the LinearLayout whose tap
     * opens the popup or the deep link.
     */
    val actionView: View
    val subtitleView: TextView

    init {
        when (variantVersion) {
            1 -> {
                val res = ViewDataBinding.mapBindings(null, view, 6, null, null)
                dirtyFlags = -1
                actionView = res[0] as LinearLayout
                actionView.tag = null
                boundState = res[1] as IconView
                (boundState as? IconView)?.tag = null
                viewModelOrRoot = res[2] as LinearLayout
                (viewModelOrRoot as? LinearLayout)?.tag = null
                titleView = res[3] as TextView
                titleView.tag = null
                subtitleView = res[4] as TextView
                subtitleView.tag = null
                iconView = res[5] as AppCompatImageView
                iconView.tag = null
                setRootTag(view)
                // The first argument, 2 or 1, is the position value that onItemClick switches on:
                // 2 opens the menu dialog and 1 opens the popup or the link.
                firstClickListener = ActionClickListener(2, 3, this)
                secondClickListener = ActionClickListener(1, 3, this)
                synchronized(this) {
                    // Only the full-bind bit stays set, so the first executeBindings fills every
                    // view and attaches the listeners, and requestRebind schedules that pass.
                    dirtyFlags = 0x4
                }
                requestRebind()
            }

            else -> {
                val res = ViewDataBinding.mapBindings(null, view, 7, null, null)
                // The ticket layout maps seven views and records itself as variant 0, which
                // setVariable, onItemClick and executeBindings all test for.
                variantVersion = 0
                titleView = res[2] as TextView
                subtitleView = res[5] as TextView
                boundItem = res[3] as TextView
                boundHandler = res[1] as TextView
                iconView = res[4] as AppCompatImageView
                actionView = res[6] as AppCompatImageView
                dirtyFlags = -1
                titleView.tag = null
                subtitleView.tag = null
                (boundItem as? TextView)?.tag = null
                (boundHandler as? TextView)?.tag = null
                (res[0] as? ConstraintLayout)?.tag = null
                iconView.tag = null
                (actionView as? AppCompatImageView)?.tag = null
                setRootTag(view)
                // executeBindings attaches position 2 to actionView, the plus button, and position
                // 1 to iconView, the minus button.
                firstClickListener = ActionClickListener(2, 1, this)
                secondClickListener = ActionClickListener(1, 1, this)
                synchronized(this) {
                    dirtyFlags = 0x4
                }
                requestRebind()
            }
        }
    }

    /**
     * Reports whether any dirty bit, including the initial 0x4, is still waiting for
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Dispatches a tap first by variant and then by the position value carried from the click
     * listener, and any other position does nothing.
     */
    override fun onItemClick(view: View, position: Int) {
        when (variantVersion) {
            0 -> {
                // 1 lowers the ticket quantity, 2 raises it
                when (position) {
                    2 -> {
                        // Both the view model and the ticket state must be bound, or the tap is
                        // ignored, and the cast below throws if a SelectRegionMarker that is not a
                        // TicketsViewModel is bound.
                        val phoneTo = viewModelOrRoot as SelectRegionMarker?
                        val selected = boundState as TicketItemState?
                        if (phoneTo != null && selected != null) {
                            phoneTo as TicketsViewModel
                            val ticket = selected.ticket
                            // The limit check uses the bound snapshot's quantity, not the entry in
                            // phoneTo.items. For example, with maxQuantity 3, raising is allowed
                            // from 2 to 3 and refused at 3.
                            if (ticket.maxQuantity >= ticket.quantity + 1) {
                                // A new list is built rather than editing the old one in place.
                                // Every entry whose id matches gets a copy with one more, and the
                                // others are kept as the same objects. If no id matches, the list
                                // is copied unchanged and the refresh still runs.
                                val oldValue = phoneTo.items
                                val collection = ArrayList<FenveTo>(oldValue.size)
                                for (item in oldValue) {
                                    if (ticket.id == item.id) {
                                        val transfer =
                                            with(FenveTo) { item.withQuantity(item.quantity + 1) }
                                        collection.add(transfer)
                                    } else {
                                        collection.add(item)
                                    }
                                }
                                phoneTo.items = collection
                                // The current UI state is cast to TicketsUiState, given the new
                                // list and notified, so it shows the changed quantity.
                                val dialogNote = phoneTo.uiState.value as TicketsUiState
                                dialogNote.items = phoneTo.items
                                dialogNote.notifyDataSetChanged()
                            }
                        }
                    }

                    1 -> {
                        val phoneTo2 = viewModelOrRoot as SelectRegionMarker?
                        val selected2 = boundState as TicketItemState?
                        if (phoneTo2 != null && selected2 != null) {
                            phoneTo2 as TicketsViewModel
                            val ticket2 = selected2.ticket
                            // Lowering stops at zero: from quantity 1 a tap gives 0, and at
                            // quantity 0 the tap does nothing, which matches the dimmed minus
                            // button.
                            if (ticket2.quantity - 1 >= 0) {
                                val oldValue2 = phoneTo2.items
                                val collection2 = ArrayList<FenveTo>(oldValue2.size)
                                for (item2 in oldValue2) {
                                    if (ticket2.id == item2.id) {
                                        val transfer2 =
                                            with(FenveTo) { item2.withQuantity(item2.quantity - 1) }
                                        collection2.add(transfer2)
                                    } else {
                                        collection2.add(item2)
                                    }
                                }
                                phoneTo2.items = collection2
                                val dialogNote2 = phoneTo2.uiState.value as TicketsUiState
                                dialogNote2.items = phoneTo2.items
                                dialogNote2.notifyDataSetChanged()
                            }
                        }
                    }

                    else -> {

                    }
                }
            }

            else -> {
                when (position) {
                    1 -> {
                        // position and item are shadowed here by the bound handler and
                        // subscription. Without a handler the tap does nothing, and with a handler
                        // boundItem must also be set or the !! throws.
                        @Suppress("NAME_SHADOWING") val position =
                            boundHandler as ItemClickListener?
                        @Suppress("NAME_SHADOWING") val item =
                            boundItem as SubscriptionItem?
                        position?.let { holder ->
                            val sender = (holder as SubscriptionClickHandler).fragment
                            // Inverted subscriptions open a popup menu at the clicked view, others open their link
                            if (item!!.displayMode == DisplayMode.INVERTED) {
                                val fragManager = sender.childFragmentManager
                                val fragmentTransaction = fragManager.beginTransaction()
                                val transitionManager =
                                    sender.binding
                                val scrollView = transitionManager.scrollView

                                // The tapped view's screen position is measured against the
                                // fragment's scroll view and travels in the bundle together with
                                // the item.
                                val viewScreenPosition = ContextUtils.getViewScreenPosition(view, scrollView, sender.baseActivity)
                                val popupMenuDialog = SubscriptionPopupMenuDialog()
                                val bundle = Bundle()
                                with(bundle) {
                                    putParcelable("kz.garroro.mobile.SubscriptionPopupMenuDialog#SubscriptionItem", item)
                                    putParcelable("kz.garroro.mobile.SubscriptionPopupMenuDialog#ViewScreenPosition", viewScreenPosition)
                                }
                                popupMenuDialog.arguments = bundle
                                // The dialog is added through the fragment's child manager and put
                                // on the back stack under a fixed tag, so Back removes it.
                                fragmentTransaction.doAddOp(0, popupMenuDialog, null, 1)
                                fragmentTransaction.addToBackStack("kz.garroro.mobile.SubscriptionPopupMenuDialog#transactionTag")
                                fragmentTransaction.commitInternal(false)

                            } else {
                                // If the fragment has no base activity, the link is not opened.
                                sender.baseActivity?.let { baseActivity ->
                                    val deepLink = AppUtils.parseDeepLink((item.info as SubscriptionInfoExt.Simple).launchUrl)
                                    // The route carries the flow's analytics data when a flow
                                    // exists, the flow also sets the caller mode, and the start
                                    // source is copied with its source set to
                                    // transfers_home_frequent.
                                    val link = TransfersRouter.buildRoute(deepLink, sender.flow?.transferAnalyticsData)
                                    val flowTarget = sender.flow?.let {
                                        callerModeOf(it)
                                    }
                                    link.open(baseActivity, false, flowTarget, sender.startedFrom.copy(source = "transfers_home_frequent", ), null)
                                }
                            }
                        }
                    }

                    2 -> {
                        val position = boundHandler as ItemClickListener?
                        val item = boundItem as SubscriptionItem?
                        position?.let { holder ->
                            val sender = (holder as SubscriptionClickHandler).fragment
                            val subscriptionItem = item!!
                            val fragManager = sender.childFragmentManager
                            val fragmentTransaction = fragManager.beginTransaction()
                            val transitionManager = sender.binding
                            val subscriptionList = transitionManager.subscriptionList
                            // The menu dialog gets the item, the current subscription count and
                            // the flow's mini app name, which is null when no flow is set.
                            val subscriptionsCount: Int = subscriptionList.subscriptionsCount
                            val miniAppName = sender.flow?.miniAppName

                            val menuDialog = SubscriptionMenuDialog()

                            val bundle = Bundle()
                            with(bundle) {
                                putParcelable("kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#SubscriptionItem", subscriptionItem)
                                putInt("kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#SubscriptionsCount", subscriptionsCount)
                                putString("kz.garroro.mobile.core.flow#flowTag", miniAppName)
                            }
                            menuDialog.arguments = bundle

                            fragmentTransaction.doAddOp(0, menuDialog, null, 1)
                            fragmentTransaction.addToBackStack("kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#transactionTag")
                            fragmentTransaction.commitInternal(false)

                        }
                    }

                    else -> {

                    }
                }
            }
        }

    }

    /**
     * Returns true only for ids 1 and 3. Each accepted value is stored, its bit is set under the
     * lock, and a rebind is requested. Id 1 sets bit 0x1, which executeBindings does not test, so
     * setting only the view model or handler changes no view.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variantVersion) {
            0 -> {
                if (1 == variableId) {
                    this.viewModelOrRoot = value as SelectRegionMarker?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    this.boundState = value as TicketItemState?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    return false
                }
                return true
            }

            else -> {
                // Variant 1 stores the click handler under id 1 and the subscription under id 3,
                // and a value of another type throws ClassCastException at the cast.
                if (1 == variableId) {
                    this.boundHandler = value as ItemClickListener?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    this.boundItem = value as SubscriptionItem?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    return false
                }
                return true
            }
        }
    }

    /**
     * The flags are read and cleared in one locked step, so a setVariable that runs during this
     * pass leaves its bit for the next pass.
     */
    override fun executeBindings() {
        val flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0
        }
        // 0x2: bound item changed, 0x4: initial binding
        when (variantVersion) {
            0 -> {
                val selected = boundState as TicketItemState?
                var title: String? = null
                var caption: String? = null
                var description: String? = null
                var label: String? = null
                var minusAlpha = 0.0f
                var plusAlpha = 0.0f
                // Values are read only when bit 0x2 or 0x4 is set. With a null state every text is
                // null and both quantities default to 0.
                if (flags and 0x6L != 0L) {
                    val ticket = selected?.ticket
                    caption = selected?.caption
                    title = selected?.title
                    label = ticket?.label
                    description = ticket?.description
                    val maxQuantity: Int = ticket?.maxQuantity ?: 0
                    val quantity: Int = ticket?.quantity ?: 0
                    // Dim the minus button at zero and the plus button at the maximum quantity
                    minusAlpha = if (quantity == 0) 0.3f else 1.0f
                    // For example, maxQuantity 5 with quantity 5 gives a plus alpha of 0.3. A null
                    // ticket makes both values 0, so both buttons are dimmed.
                    plusAlpha = if (quantity == maxQuantity) 0.3f else 1.0f
                }
                if (flags and 0x6L != 0L) {
                    TextViewBindingAdapter.setText(titleView, title)
                    ViewBindingAdapters.bindTextValue(titleView, title)
                    TextViewBindingAdapter.setText(subtitleView, caption)
                    TextViewBindingAdapter.setText(boundItem as TextView, description)
                    TextViewBindingAdapter.setText(boundHandler as TextView, label)
                    if (ViewDataBinding.getBuildSdkInt() >= 11) {
                        iconView.alpha = minusAlpha
                        actionView.alpha = plusAlpha
                    }
                }
                // Click listeners are attached only on the full bind marked by 0x4, which
                // construction and invalidateAll set.
                if (flags and 0x4L != 0L) {
                    iconView.setOnClickListener(secondClickListener)
                    actionView.setOnClickListener(firstClickListener)
                }
            }

            else -> {
                val item = boundItem as SubscriptionItem?
                var visibility = 0
                var imageUrl: String? = null
                var title: String? = null
                var subtitle: String? = null
                var iconDescription: String? = null
                var rowDescription: String? = null
                if (flags and 0x6L != 0L) {
                    imageUrl = item?.imageUrl
                    title = item?.title
                    subtitle = item?.subtitle
                    // Both content descriptions are built from string resources formatted with the
                    // title, and the row one also uses the subtitle. A null title or subtitle is
                    // formatted as the text null.
                    iconDescription = String.format(iconView.resources.getString(2131953095), title)
                    rowDescription = String.format(
                        (viewModelOrRoot as LinearLayout).resources.getString(2131953096),
                        title,
                        subtitle
                    )
                    // A null subtitle hides the subtitle view with 8, View.GONE, and otherwise it
                    // stays 0, View.VISIBLE. A null item also takes this path and hides it.
                    if (subtitle == null) {
                        visibility = 8
                    }
                }

                if (flags and 0x4L != 0L) {
                    actionView.setOnClickListener(secondClickListener)
                    val row = viewModelOrRoot as LinearLayout
                    // The row's label, taken from a string resource, is applied only on the full
                    // bind, together with the listeners.
                    ViewBindingAdapters.bindViewLabel(row, row.resources.getString(2131953070))
                    iconView.setOnClickListener(firstClickListener)
                }

                if (flags and 0x6L != 0L) {
                    // The image URL, which may be null, is passed to IconBinder for the IconView
                    // kept in boundState.
                    IconBinder.setIcon(boundState as IconView, imageUrl)
                    TextViewBindingAdapter.setText(titleView, title)
                    TextViewBindingAdapter.setText(subtitleView, subtitle)
                    subtitleView.visibility = visibility
                    if (ViewDataBinding.getBuildSdkInt() >= 4) {
                        (viewModelOrRoot as LinearLayout).contentDescription = rowDescription
                        iconView.contentDescription = iconDescription
                    }
                }
            }
        }

    }

    /**
     * Sets only the full-bind bit, which redraws all text and reattaches the listeners, and then
     * schedules a rebind.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so a field change reported here never marks the binding
     * dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
