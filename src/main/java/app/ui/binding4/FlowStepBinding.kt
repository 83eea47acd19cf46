/*
 * Binds one of eight flow step layouts, chosen by layoutId, through a single class whose untyped
 * fields data, viewRef and extra hold different things per layout: tagged views, a click listener
 * or bound variables. The secondary constructor maps the tagged views by position, stores them,
 * seeds dirtyFlags with the initial-bind bit and requests a rebind. setVariable stores each
 * variable in the field its layout uses, sets that variable's bit under the lock and schedules a
 * rebind. executeBindings then copies and clears the flags under the same lock and updates only
 * the views whose bits it finds, while onItemClick acts on whatever the layout stored in data.
 */
package app.ui.binding4

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import app.account2.AccountInfo
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.parcel.factory.AccountSelectDialog
import app.payment.util2.Dismissable
import app.payment.util2.Marker
import app.payment.util2.PaymentMainFragment
import app.payments.history.HistoryTotalsItem
import app.transfer.model3.TransferButtonExt
import app.transfer.model3.TransferReceiptExt
import app.transfer.model3.TransferSubscriptionExt
import checkedchange.ItemClickListener
import java.math.BigDecimal
import kz.garroro.core_base.views.FormatTextView
import kz.garroro.mobile.core_common.view.widgets.SearchButton
import kz.garroro.mobile.view.widgets.TwoLineInverseTextView
import kz.garroro.mobile.transfers.process.steps.widgets.TransferButtonWidget
import kz.garroro.mobile.transfers.process.steps.widgets.TransferReceiptWidget
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget
import ui.click.ActionClickListener

/**
 * Binding shared by several flow step layouts; [layoutId] selects which one is bound.
 */
class FlowStepBinding(
    root: View,
    extra: View?,
    var layoutId: Int
) : ViewDataBinding(null, root, 0), ItemClickListener {
    /**
     * Bit mask of pending view updates, guarded by synchronized(this); the meaning of each bit
     * depends on layoutId, see executeBindings and setVariable.
     */
    var dirtyFlags: Long = 0
    /**
     * Per-layout slot: the label FormatTextView in layout 0, and the bound variable in layouts 1
     * to 7 (the totals item, Marker, Dismissable, AccountSelectDialog, or the contract2 marker in
     * layouts 5 to 7).
     */
    var data: Any? = null
    /**
     * Per-layout slot: the AccountInfo variable in layout 0, the TwoLineInverseTextView in layout
     * 1, the ActionClickListener in layouts 2 to 4 and the transfer widget in layouts 5 to 7.
     */
    var viewRef: Any? = null
    /**
     * Starts as the primary constructor's view argument, which the secondary constructor passes as
     * null; it then holds the value FormatTextView (layout 0), the divider view (1), the button (2
     * and 4), the search button (3) or the Ext data object set through setVariable (5 to 7).
     */
    var extra: Any? = extra

    // Layout ids outside 1..7 are bound as the default layout 0.
    constructor(root: View, layoutId: Int) : this(root, null, if (layoutId in 1..7) layoutId else 0) {
        // The raw argument is tested here, not the normalized property, but every out-of-range id
        // still reaches the else branch, so the views mapped and the property both mean layout 0.
        when (layoutId) {
            1 -> {
                // The view count passed to mapBindings must match the layout's tagged views, because the
                // casts below index into the result by position.
                val bindings = ViewDataBinding.mapBindings(null, root, 3, null, null)
                // Layout 1 maps three tagged views: position 0 is the root LinearLayout, 1 the
                // two-line text and 2 the divider whose visibility executeBindings sets.
                this.extra = bindings[2] as View
                // The flags are set to -1 before setRootTag and then replaced with the real initial mask
                // before requestRebind requests the first bind.
                this.dirtyFlags = -1
                (this.extra as View).tag = null
                (bindings[0] as LinearLayout).tag = null
                val textView = bindings[1] as TwoLineInverseTextView
                this.viewRef = textView
                textView.tag = null
                setRootTag(root)
                synchronized(this) {
                    // Bit 2 is the initial-bind bit for layouts 0 to 4; executeBindings tests mask 3L or 2L so
                    // that the first pass runs even before a variable is set.
                    this.dirtyFlags = 2
                }
                requestRebind()
            }

            2 -> {
                // Layout 2 maps two tagged views: position 0 is the root LinearLayout and 1 the
                // button that receives the click listener.
                val bindings = ViewDataBinding.mapBindings(null, root, 2, null, null)
                this.extra = bindings[1] as Button
                this.dirtyFlags = -1
                (this.extra as Button).tag = null
                (bindings[0] as LinearLayout).tag = null
                setRootTag(root)
                // The listener is created after setRootTag, and bit 2 makes executeBindings attach it on the first
                // bind.
                this.viewRef = ActionClickListener(1, 1, this)
                synchronized(this) {
                    this.dirtyFlags = 2
                }
                requestRebind()
            }

            3 -> {
                // Layout 3 maps a single tagged view, the SearchButton, which gets the listener
                // through its will-search callback.
                this.extra = ViewDataBinding.mapBindings(null, root, 1, null, null)[0] as SearchButton
                this.dirtyFlags = -1
                (this.extra as SearchButton).tag = null
                setRootTag(root)
                this.viewRef = ActionClickListener(1, 1, this)
                synchronized(this) {
                    this.dirtyFlags = 2
                }
                requestRebind()
            }

            4 -> {
                // Layout 4 maps the same two views as layout 2 and only clears their tags in the
                // other order.
                val bindings = ViewDataBinding.mapBindings(null, root, 2, null, null)
                this.extra = bindings[1] as Button
                this.dirtyFlags = -1
                (bindings[0] as LinearLayout).tag = null
                (this.extra as Button).tag = null
                setRootTag(root)
                this.viewRef = ActionClickListener(1, 1, this)
                synchronized(this) {
                    this.dirtyFlags = 2
                }
                requestRebind()
            }

            // Layouts 5 to 7 map one transfer widget each and keep extra free for the Ext
            // variable, so their bits differ from layouts 0 to 4: 1 for the listener marker, 2 for
            // the Ext data and 4 for the initial bind.
            5 -> {
                val bindings = ViewDataBinding.mapBindings(null, root, 1, null, null)
                this.dirtyFlags = -1
                val widget = bindings[0] as TransferButtonWidget
                this.viewRef = widget
                widget.tag = null
                setRootTag(root)
                synchronized(this) {
                    // Bit 4 is the initial-bind bit for layouts 5 to 7; executeBindings tests it
                    // through masks 5 and 6, so the first pass pushes both the listener and the
                    // data.
                    this.dirtyFlags = 4
                }
                requestRebind()
            }

            6 -> {
                val bindings = ViewDataBinding.mapBindings(null, root, 1, null, null)
                this.dirtyFlags = -1
                val widget = bindings[0] as TransferReceiptWidget
                this.viewRef = widget
                widget.tag = null
                setRootTag(root)
                synchronized(this) {
                    this.dirtyFlags = 4
                }
                requestRebind()
            }

            7 -> {
                val bindings = ViewDataBinding.mapBindings(null, root, 1, null, null)
                this.dirtyFlags = -1
                val widget = bindings[0] as TransferSubscriptionWidget
                this.viewRef = widget
                widget.tag = null
                setRootTag(root)
                synchronized(this) {
                    this.dirtyFlags = 4
                }
                requestRebind()
            }

            else -> {
                // Default layout 0 maps three tagged views: position 1 shows the account label and
                // position 2 its value.
                val bindings = ViewDataBinding.mapBindings(null, root, 3, null, null)
                this.extra = bindings[2] as FormatTextView
                this.dirtyFlags = -1
                (this.extra as FormatTextView).tag = null
                (bindings[0] as LinearLayout).tag = null
                val textView = bindings[1] as FormatTextView
                this.data = textView
                textView.tag = null
                setRootTag(root)
                synchronized(this) {
                    this.dirtyFlags = 2
                }
                requestRebind()
            }
        }

    }

    /**
     * Every branch runs the same test, so any nonzero mask, including the initial-bind bit before
     * the first pass, reports pending work.
     */
    override fun hasPendingBindings(): Boolean {
        val result: Boolean = when (layoutId) {
            0 -> synchronized(this) { dirtyFlags != 0L }
            1 -> synchronized(this) { dirtyFlags != 0L }
            2 -> synchronized(this) { dirtyFlags != 0L }
            3 -> synchronized(this) { dirtyFlags != 0L }
            4 -> synchronized(this) { dirtyFlags != 0L }
            5 -> synchronized(this) { dirtyFlags != 0L }
            6 -> synchronized(this) { dirtyFlags != 0L }
            else -> synchronized(this) { dirtyFlags != 0L }
        }
        return result
    }

    /**
     * Returns true only for an id the current layout uses: 3 for layouts 0 and 1, 1 for layouts 2
     * to 7, and 3 as well for the Ext variable of layouts 5 to 7; any other id is not stored and
     * false is returned.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val result: Boolean
        when (layoutId) {
            0 -> {
                result = if (3 == variableId) {
                    // Layout 0 keeps the AccountInfo in viewRef because data and extra already
                    // hold its two text views.
                    viewRef = value as AccountInfo?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    // Setting the dirty bit before notifyChange and requestRebind means the scheduled executeBindings sees the
                    // change.
                    notifyChange()
                    requestRebind()
                    true
                } else false
            }

            1 -> {
                result = if (3 == variableId) {
                    data = value as HistoryTotalsItem?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    notifyChange()
                    requestRebind()
                    true
                } else false
            }

            2 -> {
                result = if (1 == variableId) {
                    // Layouts 2 to 4 set bit 1, but executeBindings acts only on bit 2 for them,
                    // so this rebind changes no view; onItemClick reads the stored value when a
                    // click arrives.
                    data = value as Marker?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    notifyChange()
                    requestRebind()
                    true
                } else false
            }

            3 -> {
                result = if (1 == variableId) {
                    data = value as Dismissable?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    notifyChange()
                    requestRebind()
                    true
                } else false
            }

            4 -> {
                result = if (1 == variableId) {
                    data = value as AccountSelectDialog?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    notifyChange()
                    requestRebind()
                    true
                } else false
            }

            // Layouts 5 to 7 keep the contract2 marker in data under bit 1, and the widget
            // receives it as its listener.
            5 -> {
                result = if (1 == variableId) {
                    data = value as app.contract2.Marker?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    notifyChange()
                    requestRebind()
                    true
                } else {
                    if (3 == variableId) {
                        // executeBindings passes this value to setData with a non-null assertion
                        // whenever bit 2 or 4 is set, so it has to be non-null by the time such a
                        // pass runs.
                        extra = value as TransferButtonExt?
                        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
                        notifyChange()
                        requestRebind()
                        true
                    } else false
                }
            }

            6 -> {
                result = if (1 == variableId) {
                    data = value as app.contract2.Marker?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    notifyChange()
                    requestRebind()
                    true
                } else {
                    if (3 == variableId) {
                        extra = value as TransferReceiptExt?
                        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
                        notifyChange()
                        requestRebind()
                        true
                    } else false
                }
            }

            else -> {
                result = if (1 == variableId) {
                    data = value as app.contract2.Marker?
                    synchronized(this) {
                        val prevFlag = dirtyFlags
                        val flag = 0x1L
                        dirtyFlags = prevFlag or flag
                    }
                    notifyChange()
                    requestRebind()
                    true
                } else {
                    if (3 == variableId) {
                        extra = value as TransferSubscriptionExt?
                        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
                        notifyChange()
                        requestRebind()
                        true
                    } else false
                }
            }
        }

        return result
    }

    /**
     * The click behaviour follows data's type for the layout; layout 2 casts the marker to
     * PaymentMainFragment, which fails if the marker is not one.
     */
    override fun onItemClick(v: View, position: Int) {
        // Layouts 2, 3 and 4 act on the value setVariable stored in data; a null value does
        // nothing.
        when (layoutId) {
            2 -> {
                val marker = data as Marker?
                if (marker != null) {
                    (marker as PaymentMainFragment).flow?.showEntranceDialog()
                }
            }

            // Layout 3 dismisses the stored Dismissable; a null value skips the call.
            3 -> {
                (data as Dismissable?)?.dismiss()
            }

            else -> {
                // Every other layout reads data as the AccountSelectDialog that layout 4 stores
                // there.
                val dialog = data as AccountSelectDialog?
                if (dialog != null) {
                    val flow = dialog.flow
                    if (flow != null) {
                        // pageIndex.controllerId picks the controller and pageIndex.serviceId is
                        // passed to loadAccounts; a missing flow or controller skips loading.
                        val bankAccountsController =
                            flow.getBankAccountsController(dialog.pageIndex.controllerId)
                        bankAccountsController?.loadAccounts(dialog.pageIndex.serviceId)
                    }
                }
            }
        }
    }

    /**
     * Each branch copies and clears dirtyFlags in one synchronized block, so a bit set by
     * setVariable after the copy stays in dirtyFlags for the pass its own requestRebind schedules;
     * the views are then updated outside the lock.
     */
    override fun executeBindings() {
        // The local copy of the flags taken for this pass, used by every branch.
        var resolveBankAccountsController: Long = 0
        when (layoutId) {
            0 -> {
                synchronized(this) {
                    resolveBankAccountsController = dirtyFlags
                    dirtyFlags = 0
                }
                val accountInfo = viewRef as AccountInfo?
                val changed = resolveBankAccountsController and 3L
                val label: String?
                val value: String?
                if (changed != 0L && accountInfo != null) {
                    label = accountInfo.label
                    value = accountInfo.value
                } else {
                    label = null
                    value = null
                }
                if (changed != 0L) {
                    (extra as FormatTextView).setText(value)
                    (data as FormatTextView).setText(label)
                }
            }

            1 -> {
                synchronized(this) {
                    resolveBankAccountsController = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                val totalsItem = this.data as HistoryTotalsItem?
                val changed = resolveBankAccountsController and 3L
                var amount: BigDecimal? = null
                var count: String? = null
                var dividerVisibility = 0
                val formattedAmount: String?
                if (changed != 0L) {
                    val dividerVisible: Boolean
                    if (totalsItem != null) {
                        count = totalsItem.count
                        dividerVisible = totalsItem.isDividerVisible
                        amount = totalsItem.amount
                    } else {
                        count = null
                        dividerVisible = false
                    }
                    if (changed != 0L) {
                        resolveBankAccountsController =
                            resolveBankAccountsController or (if (dividerVisible) 8L else 4L)
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE: an item with isDividerVisible false
                    // hides the divider, and a null item hides it as well.
                    dividerVisibility = if (dividerVisible) 0 else 8
                    // With no item set the amount stays null and is still passed to the formatter
                    // together with the default currency.
                    formattedAmount = CurrencyFormatter.formatCurrency(amount, Currency.DEFAULT, false)
                } else {
                    formattedAmount = null
                }
                if (resolveBankAccountsController and 3L != 0L) {
                    (extra as View).visibility = dividerVisibility
                    (viewRef as TwoLineInverseTextView).setPrimaryText(count)
                    (viewRef as TwoLineInverseTextView).setSecondaryText(formattedAmount)
                }
            }

            2 -> {
                synchronized(this) {
                    resolveBankAccountsController = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                // Layouts 2 and 4 attach the listener only when bit 2 is set, that is on the first
                // bind or after invalidateAll.
                if (resolveBankAccountsController and 2L != 0L) {
                    (extra as Button).setOnClickListener(this.viewRef as ActionClickListener?)
                }
            }

            3 -> {
                synchronized(this) {
                    resolveBankAccountsController = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                // Layout 3 gives the listener to the SearchButton's will-search callback rather
                // than to a click listener.
                if (resolveBankAccountsController and 2L != 0L) {
                    (extra as SearchButton).setOnWillSearch(this.viewRef as ActionClickListener)
                }
            }

            4 -> {
                synchronized(this) {
                    resolveBankAccountsController = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                if (resolveBankAccountsController and 2L != 0L) {
                    (extra as Button).setOnClickListener(this.viewRef as ActionClickListener?)
                }
            }

            5 -> {
                synchronized(this) {
                    resolveBankAccountsController = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                val listener: app.contract2.Marker? = this.data as app.contract2.Marker?
                val buttonData: TransferButtonExt? = extra as TransferButtonExt?
                val dataChanged = resolveBankAccountsController and 6L
                if (resolveBankAccountsController and 5L != 0L) {
                    (viewRef as TransferButtonWidget).setListener(listener)
                }
                if (dataChanged != 0L) {
                    (viewRef as TransferButtonWidget).setData(buttonData!!)
                }
            }

            6 -> {
                synchronized(this) {
                    resolveBankAccountsController = dirtyFlags
                    dirtyFlags = 0
                }
                val listener: app.contract2.Marker? = this.data as app.contract2.Marker?
                val receiptData: TransferReceiptExt? = extra as TransferReceiptExt?
                val listenerChanged = resolveBankAccountsController and 5L
                // Layouts 6 and 7 use the same masks as layout 5 but push the data before the
                // listener.
                if (resolveBankAccountsController and 6L != 0L) {
                    (viewRef as TransferReceiptWidget).setData(receiptData!!)
                }
                if (listenerChanged != 0L) {
                    (viewRef as TransferReceiptWidget).listener = listener
                }
            }

            else -> {
                synchronized(this) {
                    resolveBankAccountsController = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                val listener: app.contract2.Marker? = this.data as app.contract2.Marker?
                val subscriptionData: TransferSubscriptionExt? = extra as TransferSubscriptionExt?
                val listenerChanged = resolveBankAccountsController and 5L
                if (resolveBankAccountsController and 6L != 0L) {
                    (viewRef as TransferSubscriptionWidget).setData(subscriptionData!!)
                }
                if (listenerChanged != 0L) {
                    (viewRef as TransferSubscriptionWidget).setListener(listener)
                }
            }
        }

    }

    /**
     * Overwrites the whole mask with the layout's initial-bind bit, 4 for layouts 5 to 7 and 2
     * otherwise, so the next pass repeats the first-bind work; any bits already pending are
     * replaced, and those masks still cover the views they drove.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = if (layoutId in 5..7) 4L else 2L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so every field change returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
