/*
 * One data-binding class serves several small layouts, and the layout id chosen at construction
 * decides which views it holds, which variable setVariable accepts and what executeBindings
 * writes. The constructor maps the layout's tagged views, keeps them in mBoundData and mBoundView,
 * sets an initial dirty bit and requests a rebind. setVariable stores the value in mBoundData
 * where that slot holds data, ORs in a dirty bit and requests another rebind. executeBindings then
 * copies and clears the flags under the lock, and writes the data into the views when the flags
 * match that layout's mask.
 */
package app.databinding

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import app.agreement.AgreementHeader
import app.agreement.Margin
import app.barcode.ServiceItem
import app.form2.SelectListItem
import app.parcel.factory.Tagged
import app.payment.util2.SessionHolder
import app.transfer.model3.TransferInfoExt
import app.transfer.model3.TransferStatusInfoExt
import app.ui.dialog.ViewUtils
import app.ui.listener.OnItemSelectedListener
import androidx.databinding.adapters.TextViewBindingAdapter
import kz.garroro.mobile.core_common.view.widgets.GuideWebPageWidget
import kz.garroro.mobile.transfers.process.steps.widgets.TransferInfoWidget
import kz.garroro.mobile.transfers.process.steps.widgets.TransferStatusInfoWidget
import ui.click.ActionClickListener

class TransferStepsBinding : ViewDataBinding, OnItemSelectedListener {

    /**
     * Bit set of pending bindings. It starts with every bit set, and each constructor path
     * replaces it with its layout's initial bit; zero means nothing is pending.
     */
    var mDirtyFlags: Long = -1L
    /**
     * Holds the bound variable in layouts 0 to 4, but a view in layout 6 (the image view) and
     * layout 5 (the button).
     */
    var mBoundData: Any? = null
    /**
     * The one view the layout writes to, except in layout 5, where it holds the click listener
     * given to the button; every constructor path assigns it exactly once.
     */
    val mBoundView: Any?

    // Selects which of the merged layouts this binding serves
    var mLayoutId = 0

    /**
     * Builds layout 6 from an array of root views, with the first as the binding root; its two
     * mapped views are an image view and a text view.
     */
    constructor(views: Array<View>) : super(null, views[0], 0) {
        this.mLayoutId = 6
        val bindings = mapBindings(null, views, 2, null, null)
        mBoundData = (bindings[0]) as AppCompatImageView
        (mBoundData as AppCompatImageView).setTag(null)
        mBoundView = (bindings[1]) as TextView
        (mBoundView as TextView).setTag(null)
        setRootTag(views)
        // Bit 1 is the same bit invalidateAll restores for layout 6.
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }

    /**
     * Ids 1 to 5 have their own branch, and any other id, 0 included, maps a single text view,
     * which is the view layout 0 writes to.
     */
    constructor(view: View, layoutId: Int) : super(null, view, 0) {
        mLayoutId = layoutId
        when (layoutId) {
            1 -> {
                // Layout 1 keeps the web-page widget; its root LinearLayout is only untagged.
                val bindings = mapBindings(null, view, 2, null, null)
                mDirtyFlags = -1L
                (bindings[0] as LinearLayout).setTag(null)
                mBoundView = bindings[1] as GuideWebPageWidget
                (mBoundView as GuideWebPageWidget).setTag(null)
                setRootTag(view)
                // Initial bit 2 passes layout 1's mask of 3, so the first bind sets the URL even
                // before a holder is set.
                synchronized(this) { mDirtyFlags = 2L }
                requestRebind()
            }
            2 -> {
                val bindings = mapBindings(null, view, 2, null, null)
                mDirtyFlags = -1L
                (bindings[0] as FrameLayout).setTag(null)
                mBoundView = bindings[1] as TextView
                (mBoundView as TextView).setTag(null)
                setRootTag(view)
                // Layout 2 starts at bit 4 because its setVariable uses bit 2; both bits pass its
                // mask of 6, so the first bind writes the text either way.
                synchronized(this) { mDirtyFlags = 4L }
                requestRebind()
            }
            3 -> {
                val bindings = mapBindings(null, view, 1, null, null)
                mDirtyFlags = -1L
                mBoundView = bindings[0] as TransferInfoWidget
                (mBoundView as TransferInfoWidget).setTag(null)
                setRootTag(view)
                synchronized(this) { mDirtyFlags = 2L }
                requestRebind()
            }
            4 -> {
                val bindings = mapBindings(null, view, 1, null, null)
                mDirtyFlags = -1L
                mBoundView = bindings[0] as TransferStatusInfoWidget
                (mBoundView as TransferStatusInfoWidget).setTag(null)
                setRootTag(view)
                synchronized(this) { mDirtyFlags = 2L }
                requestRebind()
            }
            5 -> {
                val bindings = mapBindings(null, view, 2, null, null)
                // Layout 5 holds the button in mBoundData rather than a data variable, and puts
                // the click listener in mBoundView.
                mBoundData = bindings[1] as Button
                mLayoutId = 5
                mDirtyFlags = -1L
                (bindings[0] as LinearLayout).setTag(null)
                (mBoundData as Button).setTag(null)
                setRootTag(view)
                // The listener is built once here with this binding passed in; executeBindings
                // only attaches it.
                mBoundView = ActionClickListener(1, 3, this)
                // Bit 2 is the one executeBindings tests for layout 5, so the first bind attaches
                // the listener.
                synchronized(this) { mDirtyFlags = 2L }
                requestRebind()
            }
            else -> {
                val bindings = mapBindings(null, view, 1, null, null)
                mDirtyFlags = -1L
                mBoundView = bindings[0] as TextView
                (mBoundView as TextView).setTag(null)
                setRootTag(view)
                synchronized(this) { mDirtyFlags = 2L }
                requestRebind()
            }
        }
    }

    /**
     * True from construction until executeBindings clears the flags, and again after each
     * setVariable or invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        return synchronized(this) { mDirtyFlags != 0L }
    }

    /**
     * Returns true when this layout takes the id. In layouts 0 to 5, ids not listed return false,
     * while layout 6 and any layout id above 5 return true for every id and store nothing.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (mLayoutId) {
            0 -> {
                if (3 == variableId) {
                    mBoundData = (value as AgreementHeader?)
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                    notifyChange()
                    requestRebind()
                    return true
                }
                return false
            }
            1 -> {
                if (3 == variableId) {
                    mBoundData = (value as SessionHolder?)
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                    notifyChange()
                    requestRebind()
                    return true
                }
                return false
            }
            2 -> {
                if (1 == variableId) {
                    // The value is only cast, not kept: null is accepted with no effect, and a
                    // non-null value that is not Tagged throws ClassCastException.
                    value as Tagged?
                    return true
                }
                if (3 == variableId) {
                    mBoundData = (value as SelectListItem?)
                    // Bit 2 lies inside layout 2's mask of 6; the other data layouts use bit 1
                    // with mask 3.
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
                    notifyChange()
                    requestRebind()
                    return true
                }
                return false
            }
            3 -> {
                if (3 == variableId) {
                    mBoundData = (value as TransferInfoExt?)
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                    notifyChange()
                    requestRebind()
                    return true
                }
                return false
            }
            4 -> {
                if (3 == variableId) {
                    mBoundData = (value as TransferStatusInfoExt?)
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                    notifyChange()
                    requestRebind()
                    return true
                }
                return false
            }
            5 -> {
                if (1 == variableId) {
                    // Only null is accepted for id 1, and any other value throws. Null marks bit
                    // 1, which is outside layout 5's mask of 2, so the rebind it requests rewrites
                    // nothing.
                    if (value != null) {
                        throw ClassCastException()
                    }
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                    notifyChange()
                    requestRebind()
                    return true
                }
                return false
            }
            else -> return true
        }
    }

    /**
     * Each branch copies and zeroes the flags inside the lock and writes views outside it, so a
     * setVariable that runs during the bind leaves a fresh bit for the next pass.
     */
    override fun executeBindings() {
        when (mLayoutId) {
            0 -> {
                var dirtyFlags: Long
                var content: AgreementHeader? = null
                var text: String? = null
                var textSize: Int = 0
                var fontStyle: String? = null
                var alignment: String? = null
                var textColor: String? = null
                var margin: Margin? = null
                synchronized(this) {
                    dirtyFlags = mDirtyFlags
                    mDirtyFlags = 0L
                }
                content = mBoundData as AgreementHeader?
                if ((dirtyFlags and 3L) != 0L && content != null) {
                    margin = content.margin
                    textSize = content.index
                    text = content.label
                    fontStyle = content.name
                    alignment = content.url
                    textColor = content.description
                }
                if ((dirtyFlags and 3L) != 0L) {
                    val textView = mBoundView as TextView
                    TextViewBindingAdapter.setText(textView, text)
                    // Margins are converted with ViewUtils.toPx and are set only when the view's
                    // layout params are MarginLayoutParams.
                    if (margin != null) {
                        var marginParams: ViewGroup.MarginLayoutParams? = null
                        val layoutParams = textView.layoutParams
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            marginParams = layoutParams
                        }
                        if (marginParams != null) {
                            marginParams.setMargins(
                                ViewUtils.toPx(margin.left),
                                ViewUtils.toPx(margin.top),
                                ViewUtils.toPx(margin.right),
                                ViewUtils.toPx(margin.bottom)
                            )
                        }
                        textView.layoutParams = marginParams
                        textView.requestLayout()
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
                    // Only "bold" and "regular" change the typeface; any other style, null
                    // included, keeps the current one.
                    if (fontStyle == "bold") {
                        textView.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        if (fontStyle == "regular") {
                            textView.typeface = Typeface.DEFAULT
                        }
                    }
                    // "center" and "right" each get their own gravity; any other alignment, null
                    // included, falls to the third value.
                    if (alignment == "center") {
                        textView.gravity = 17
                    } else {
                        if (alignment == "right") {
                            textView.gravity = 5
                        } else {
                            textView.gravity = 3
                        }
                    }
                    if (textColor != null) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        textView.setTextColor(Color.parseColor(textColor))
                    }
                }
            }
            1 -> {
                var dirtyFlags: Long
                var content: SessionHolder? = null
                var targetUrl: String? = null
                var hasUrl = false
                synchronized(this) {
                    dirtyFlags = mDirtyFlags
                    mDirtyFlags = 0L
                }
                content = mBoundData as SessionHolder?
                if ((dirtyFlags and 3L) != 0L) {
                    var sessionParent: ServiceItem? = null
                    if (content != null) {
                        sessionParent = content.session
                    }
                    if (sessionParent != null) {
                        targetUrl = sessionParent.launchUrl
                    }
                    if (targetUrl != null) {
                        hasUrl = true
                    }
                    if ((dirtyFlags and 3L) != 0L) {
                        // Bit 8 marks that a URL was found and bit 4 marks that none was; only the
                        // local copy of the flags changes.
                        dirtyFlags = dirtyFlags or if (hasUrl) 8L else 4L
                    }
                }
                if ((dirtyFlags and 3L) != 0L) {
                    targetUrl = if (hasUrl) targetUrl else ""
                }
                if ((dirtyFlags and 3L) != 0L) {
                    (mBoundView as GuideWebPageWidget).setTargetUrl(targetUrl.orEmpty())
                }
            }
            2 -> {
                var dirtyFlags: Long
                var content: SelectListItem? = null
                var str: String? = null
                synchronized(this) {
                    dirtyFlags = mDirtyFlags
                    mDirtyFlags = 0L
                }
                content = mBoundData as SelectListItem?
                if ((dirtyFlags and 6L) != 0L) {
                    if (content != null) {
                        str = content.searchText
                    }
                    // The search text, or null when no item is set, is passed as the format
                    // argument of a string resource.
                    str = (mBoundView as TextView).getResources().getString(2131952929, str)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    TextViewBindingAdapter.setText(mBoundView as TextView, str)
                }
            }
            3 -> {
                var dirtyFlags: Long
                var content: TransferInfoExt? = null
                synchronized(this) {
                    dirtyFlags = mDirtyFlags
                    mDirtyFlags = 0L
                }
                // Layout 3 needs its variable set before the first bind, because the initial bit 2
                // passes mask 3 and content!! throws NullPointerException on null.
                content = mBoundData as TransferInfoExt?
                if ((dirtyFlags and 3L) != 0L) {
                    (mBoundView as TransferInfoWidget).setData(content!!)
                }
            }
            4 -> {
                var dirtyFlags: Long
                var content: TransferStatusInfoExt? = null
                synchronized(this) {
                    dirtyFlags = mDirtyFlags
                    mDirtyFlags = 0L
                }
                // As in layout 3, the first bind needs a non-null status object, or content!!
                // throws.
                content = mBoundData as TransferStatusInfoExt?
                if ((dirtyFlags and 3L) != 0L) {
                    (mBoundView as TransferStatusInfoWidget).setData(content!!)
                }
            }
            5 -> {
                var dirtyFlags: Long
                synchronized(this) {
                    dirtyFlags = mDirtyFlags
                    mDirtyFlags = 0L
                }
                // The listener is attached on the first bind and after invalidateAll, because both
                // set bit 2.
                if ((dirtyFlags and 2L) != 0L) {
                    (mBoundData as Button).setOnClickListener(mBoundView as ActionClickListener?)
                }
            }
            else -> synchronized(this) { mDirtyFlags = 0L }
        }
    }

    /**
     * Empty body, so an item click reported to this binding changes nothing.
     */
    override fun onItemClick(v: View, position: Int) {}

    // Marks every binding dirty again, with the initial flags the constructor gives this layout.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = when (mLayoutId) {
                6 -> 1L
                2 -> 4L
                else -> 2L
            }
        }
        requestRebind()
    }

    // The layouts observe no fields, so no field change asks for a rebind.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
