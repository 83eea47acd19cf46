/*
 * Binds one of two row layouts to a data object and routes row clicks back to a handler object,
 * choosing its behavior by layoutVariant in every method. Variant 0 shows a BankAccountItem (icon,
 * title, bank code, formatted number and colors) and reports clicks to an AccountSelectDialog's
 * flow. Variant 1 shows a SelectListItem (HTML title and description, group label, selection icon)
 * and reports clicks to an ItemActionHandler. setVariable stores the data or handler and sets a
 * bit in mDirtyFlags. executeBindings takes and clears those bits under the object lock, then
 * updates only the views whose inputs are marked dirty, and init sets bit 4 so the first pass
 * fills every view and attaches the click listener.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.form2.SelectListItem
import kz.garroro.mobile.common.LocalizedString
import app.parcel.factory.AccountSelectDialog
import app.parcel.factory.BankAccountItem
import app.parcel.factory.ItemActionHandler
import app.parcel.factory.Tagged
import app.scenario3.IconBinder
import bank.accounts.BankAccount
import checkedchange.ItemClickListener
import html.HtmlFormatter
import kz.garroro.core_ui.common.IconView
import ui.click.ActionClickListener

/**
 * Data binding shared by two list item layouts: an account row (variant 0)
 * and a selectable item row (variant 1).
 */
class AccountSelectItemBinding private constructor(
    rootView: View,
    val layoutVariant: Int,
    bindings: Array<Any?>
) : ViewDataBinding(null, rootView, 0), ItemClickListener {

    // Fields are shared between the two variants; some hold a view in one
    // variant and a bound variable in the other.
    val openAppItem: ImageView
    /**
     * Bit 1 marks the handler variable, bit 2 the data variable and bit 4 a full rebind. Mask 6 in
     * executeBindings means data or full, so changing only the handler never refreshes views. The
     * value is -1L (all bits) until init replaces it with 4L.
     */
    var mDirtyFlags: Long = -1L
    val cardsContainer: View
    val titleText: TextView
    /**
     * In variant 0 this is the bank-code TextView at bindings[3]; in variant 1 it is the
     * SelectListItem set through binding id 3.
     */
    var mViewItem: Any? = null
    /**
     * In variant 0 this is the TextView at bindings[4], whose visibility follows
     * BankAccountItem.spacing; in variant 1 it is the ItemActionHandler set through binding id 1.
     */
    var item: Any? = null
    val itemContainer: View
    /**
     * Created once with this binding as its ItemClickListener, and attached to the row only when
     * bit 4 is dirty.
     */
    val mCallback1: ActionClickListener
    /**
     * In variant 0 this is the BankAccountItem set through id 3; in variant 1 it is the image view
     * at bindings[3], shown only when the item has a groupId.
     */
    var accountItem: Any? = null
    /**
     * In variant 0 this is the AccountSelectDialog set through id 1; in variant 1 it is the text
     * view at bindings[4] that shows groupId.
     */
    var dialog: Any? = null

    /**
     * Any layoutVariant other than 1 is stored as 0, so every later `when` only has to tell 1 from
     * 0. The 6 is the number of views mapBindings collects into `bindings`, and both variants read indices
     * 0 to 5.
     */
    constructor(rootView: View, layoutVariant: Int) : this(
        rootView,
        if (layoutVariant == 1) 1 else 0,
        ViewDataBinding.mapBindings(null, rootView, 6, null, null)
    )

    init {
        when (layoutVariant) {
            1 -> {
                // Variant 1 layout indices: 0 is the root ConstraintLayout, 1 the title, 2 the
                // description, 3 the group image, 4 the group text and 5 the selection icon.
                this.openAppItem = bindings[5] as ImageView
                this.accountItem = bindings[3] as AppCompatImageView
                this.dialog = bindings[4] as AppCompatTextView
                this.cardsContainer = bindings[2] as AppCompatTextView
                this.titleText = bindings[1] as AppCompatTextView
                this.mDirtyFlags = -1L
                openAppItem.tag = null
                (accountItem as AppCompatImageView).tag = null
                (dialog as AppCompatTextView).tag = null
                this.itemContainer = bindings[0] as ConstraintLayout
                itemContainer.tag = null
                cardsContainer.tag = null
                titleText.tag = null
                setRootTag(rootView)
                this.mCallback1 = ActionClickListener(1, 1, this)
                // Setting 4L before requestRebind makes the first executeBindings run every
                // branch, including attaching mCallback1, and it uses the same lock as setVariable
                // and executeBindings.
                synchronized(this) { mDirtyFlags = 4L }
                requestRebind()
            }

            else -> {
                // Variant 0 layout indices: 0 is the root LinearLayout, 1 the IconView, 2 the
                // title, 3 the bank code, 4 the spacing text and 5 the formatted number.
                this.openAppItem = bindings[1] as IconView
                this.mDirtyFlags = -1L
                this.openAppItem.tag = null
                this.cardsContainer = bindings[0] as LinearLayout
                this.cardsContainer.tag = null
                this.titleText = bindings[2] as TextView
                this.titleText.tag = null
                val bankCodeView = bindings[3] as TextView
                this.mViewItem = bankCodeView
                bankCodeView.tag = null
                val spacingView = bindings[4] as TextView
                this.item = spacingView
                spacingView.tag = null
                this.itemContainer = bindings[5] as TextView
                this.itemContainer.tag = null
                setRootTag(rootView)
                this.mCallback1 = ActionClickListener(1, 1, this)
                synchronized(this) { mDirtyFlags = 4L }
                requestRebind()
            }
        }
    }

    /**
     * This is true from a setVariable or invalidateAll until executeBindings clears the flags.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) {
        mDirtyFlags != 0L
    }

    /**
     * In both variants binding id 1 takes the click handler and id 3 the displayed data. Any other
     * id returns false, so the variable is reported as not belonging here. A value of the wrong
     * type fails its cast with ClassCastException, and null is accepted and binds as empty.
     */
    override fun setVariable(bindingInfo: Int, value: Any?): Boolean {
        val handled = true
        when (layoutVariant) {
            0 -> {
                when (bindingInfo) {
                    1 -> {
                        dialog = value as AccountSelectDialog?
                        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                        notifyChange()
                        requestRebind()
                    }
                    3 -> {
                        accountItem = value as BankAccountItem?
                        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
                        notifyChange()
                        requestRebind()
                    }
                    else -> return false
                }
            }

            else -> {
                when (bindingInfo) {
                    1 -> {
                        item = value as ItemActionHandler?
                        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                        notifyChange()
                        requestRebind()
                    }
                    3 -> {
                        mViewItem = value as SelectListItem?
                        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
                        notifyChange()
                        requestRebind()
                    }
                    else -> return false
                }
            }
        }
        return handled
    }

    override fun onItemClick(view: View?, position: Int) {
        when (layoutVariant) {
            0 -> {
                // Without a dialog the click does nothing. Once a dialog is set, accountItem must
                // be set too, because `!!` throws NullPointerException on null, and a null flow
                // also makes the click a no-op.
                val dialog = this.dialog as AccountSelectDialog?
                val item = this.accountItem as BankAccountItem?
                if (dialog != null) {
                    val account = item!!
                    val flow = dialog.flow
                    flow?.accountSelected(account.bankAccount, dialog.pageIndex, dialog.actionId)
                }
            }

            else -> {
                // The handler must also implement Tagged or the cast throws, and the
                // SelectListItem is passed on even when it is null.
                val item = this.item as ItemActionHandler?
                val viewItem = mViewItem as SelectListItem?
                if (item != null) {
                    (item as Tagged).onItemSelected(viewItem)
                }
            }
        }
    }

    /**
     * Each variant copies and zeroes mDirtyFlags under the lock, so bits that setVariable sets
     * during a pass stay for the next pass. Bits above 4 (8 through 0x1000) are added only to the
     * local snapshot to record which branch a value took, and they never reach mDirtyFlags.
     */
    public override fun executeBindings() {
        when (layoutVariant) {
            0 -> {
                var dirtySnapshot: Long
                synchronized(this) {
                    dirtySnapshot = this.mDirtyFlags
                    this.mDirtyFlags = 0L
                }

                val item = this.accountItem as BankAccountItem?
                var formattedNumber: String? = null
                var isSelected = false
                var newCardVisibility = 0
                var iconResId = 0
                var itemContainerVisibility = 0
                var cardVisibility = 0
                var isNewItem = false
                var iconUrl: String? = null
                var title: String? = null
                var bankCode: String? = null
                var containerBackgroundColor = 0
                var subtitleColor = 0
                var rootColor = 0

                // With a null item every value keeps its default: the texts are null, visibilities
                // are 0 (View.VISIBLE), and isSelected and isNewItem are false, so the colors come
                // from the not-new resources and rootColor from the unselected resource below.
                if ((dirtySnapshot and 6L) != 0L) {
                    var account: BankAccount? = null
                    if (item != null) {
                        formattedNumber = item.formattedNumber
                        isSelected = item.selected
                        newCardVisibility = item.newCardVisibility
                        isNewItem = item.isNew
                        account = item.bankAccount
                        iconResId = item.iconResId
                        itemContainerVisibility = item.spacing
                        iconUrl = item.iconUrl
                        cardVisibility = item.cardVisibility
                    }

                    if ((dirtySnapshot and 6L) != 0L) {
                        // Bit 1024 records a selected row and 512 an unselected one; only 1024 is
                        // read later, to decide whether the selected-state number color must be
                        // resolved.
                        dirtySnapshot = if (isSelected) {
                            dirtySnapshot or 1024L
                        } else {
                            dirtySnapshot or 512L
                        }
                    }

                    if ((dirtySnapshot and 6L) != 0L) {
                        dirtySnapshot = if (isNewItem) dirtySnapshot or 80L else dirtySnapshot or 40L
                    }

                    if ((dirtySnapshot and 1024L) != 0L) {
                        dirtySnapshot = if (isNewItem) dirtySnapshot or 256L else dirtySnapshot or 128L
                    }

                    if (account != null) {
                        title = account.title
                        bankCode = account.bankCode
                    }

                    // Each color is resolved against its view's context, choosing between two
                    // color resource ids by isNewItem.
                    containerBackgroundColor = getColorFromResource(
                        this.cardsContainer as LinearLayout,
                        if (isNewItem) 2131099837 else 2131099840
                    )
                    subtitleColor = getColorFromResource(
                        this.mViewItem as TextView,
                        if (isNewItem) 2131100582 else 2131100579
                    )
                }

                // For example, a selected new row sets bit 1024 and takes rootColor from the same
                // new-item resource as subtitleColor, while a selected row that is not new takes
                // the other resource of that pair.
                if ((dirtySnapshot and 1024L) != 0L) {
                    rootColor = if (isNewItem) {
                        getColorFromResource(this.itemContainer as TextView, 2131100582)
                    } else {
                        getColorFromResource(this.itemContainer as TextView, 2131100579)
                    }
                }

                // Unselected rows replace rootColor with one fixed color resource whatever
                // isNewItem is, so isNewItem changes the number color only for selected rows.
                if ((dirtySnapshot and 6L) != 0L) {
                    rootColor = if (isSelected) rootColor else getColorFromResource(this.itemContainer as TextView, 2131100012)
                } else {
                    rootColor = 0
                }

                if ((dirtySnapshot and 6L) != 0L) {
                    IconBinder.setIcon(this.openAppItem as IconView, iconUrl, iconResId)
                    (this.cardsContainer as LinearLayout).background = ColorDrawable(containerBackgroundColor)
                    TextViewBindingAdapter.setText(this.titleText, title)
                    // The title visibility follows cardVisibility and the formatted number follows
                    // newCardVisibility; these ints are passed straight to View.setVisibility.
                    this.titleText.visibility = cardVisibility
                    TextViewBindingAdapter.setText(this.mViewItem as TextView, bankCode)
                    (this.mViewItem as TextView).setTextColor(subtitleColor)
                    (this.item as TextView).visibility = itemContainerVisibility
                    TextViewBindingAdapter.setText(this.itemContainer as TextView, formattedNumber)
                    (this.itemContainer as TextView).setTextColor(rootColor)
                    (this.itemContainer as TextView).visibility = newCardVisibility
                }

                // The listener is attached only on a full rebind (init or invalidateAll), not on
                // each data change, because mCallback1 never changes.
                if ((dirtySnapshot and 4L) != 0L) {
                    (this.cardsContainer as LinearLayout).setOnClickListener(this.mCallback1)
                }
            }

            else -> {
                var dirtySnapshot: Long
                synchronized(this) {
                    dirtySnapshot = this.mDirtyFlags
                    this.mDirtyFlags = 0L
                }

                val viewItem = mViewItem as SelectListItem?
                var titleRaw: String? = null
                var descriptionRaw: String? = null
                var groupId: String? = null
                var iconVisibility = 0
                var groupVisibility = 0
                var descriptionVisibility = 0
                var isTitleEmpty = false
                var isDescriptionEmpty = false

                // A null viewItem leaves title, description and groupId null, so both texts count
                // as empty and the group views are hidden.
                if ((dirtySnapshot and 6L) != 0L) {
                    var title: LocalizedString? = null
                    var description: LocalizedString? = null
                    var showIcon = false
                    if (viewItem != null) {
                        title = viewItem.title
                        groupId = viewItem.groupId
                        showIcon = viewItem.isSelected
                        description = viewItem.description
                    }

                    if ((dirtySnapshot and 6L) != 0L) {
                        dirtySnapshot = if (showIcon) dirtySnapshot or 1024L else dirtySnapshot or 512L
                    }

                    titleRaw = title?.getLocalizedText()
                    val hasNoGroup = groupId == null
                    // 0 and 8 are View.VISIBLE and View.GONE, so the selection icon shows only
                    // when SelectListItem.isSelected is true.
                    iconVisibility = if (showIcon) 0 else 8
                    if ((dirtySnapshot and 6L) != 0L) {
                        dirtySnapshot = if (hasNoGroup) dirtySnapshot or 256L else dirtySnapshot or 128L
                    }

                    descriptionRaw = description?.getLocalizedText()
                    isTitleEmpty = TextUtils.isEmpty(titleRaw)
                    // One value hides or shows both the group image and the group text.
                    groupVisibility = if (hasNoGroup) 8 else 0
                    isDescriptionEmpty = TextUtils.isEmpty(descriptionRaw)

                    if ((dirtySnapshot and 6L) != 0L) {
                        // Bit 8 marks a non-empty title and 0x10 an empty one, and bit 8 later
                        // gates the HTML parse of the title.
                        dirtySnapshot = if (isTitleEmpty) dirtySnapshot or 0x10L else dirtySnapshot or 8L
                    }

                    if ((dirtySnapshot and 6L) != 0L) {
                        // 2080 is 0x800 or 0x20 and 4160 is 0x1000 or 0x40, so bit 0x800 is set
                        // exactly when the description has text.
                        dirtySnapshot = if (isDescriptionEmpty) dirtySnapshot or 4160L else dirtySnapshot or 2080L
                    }

                    descriptionVisibility = if (isDescriptionEmpty) 8 else 0
                }

                // HTML is parsed only for non-empty text. A description of "" sets bit 0x1000,
                // skips fromHtml and binds null with the view GONE, while "<b>x</b>" sets 0x800,
                // is parsed and is shown.
                val descriptionSpanned = if ((dirtySnapshot and 0x800L) != 0L) {
                    HtmlFormatter.fromHtml(descriptionRaw)
                } else {
                    null
                }

                var titleSpanned = if ((dirtySnapshot and 8L) != 0L) {
                    HtmlFormatter.fromHtml(titleRaw)
                } else {
                    null
                }

                // When nothing in mask 6 is dirty both texts are null, but they are not written,
                // because the setters below run under the same mask.
                val descriptionText: Spanned?
                if ((dirtySnapshot and 6L) != 0L) {
                    if (isTitleEmpty) {
                        titleSpanned = null
                    }
                    descriptionText = if (isDescriptionEmpty) null else descriptionSpanned
                } else {
                    descriptionText = null
                    titleSpanned = null
                }

                if ((dirtySnapshot and 6L) != 0L) {
                    this.openAppItem.visibility = iconVisibility
                    (this.accountItem as AppCompatImageView).visibility = groupVisibility
                    TextViewBindingAdapter.setText(this.dialog as AppCompatTextView, groupId)
                    (this.dialog as AppCompatTextView).visibility = groupVisibility
                    // In this variant cardsContainer is the description AppCompatTextView at
                    // bindings[2].
                    TextViewBindingAdapter.setText(this.cardsContainer as AppCompatTextView, descriptionText)
                    (this.cardsContainer as AppCompatTextView).visibility = descriptionVisibility
                    TextViewBindingAdapter.setText(this.titleText, titleSpanned)
                }

                // Here itemContainer is the root ConstraintLayout, so a tap anywhere on the row
                // reaches mCallback1.
                if ((dirtySnapshot and 4L) != 0L) {
                    (this.itemContainer as ConstraintLayout).setOnClickListener(this.mCallback1)
                }
            }
        }
    }

    /**
     * This overwrites any pending bits with 4L. That is enough because bit 4 is inside mask 6, so
     * every view is rebound, and it also reattaches the click listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Returning false means no observable field is tracked, so changes inside a bound item reach
     * the views only through another setVariable or invalidateAll.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
