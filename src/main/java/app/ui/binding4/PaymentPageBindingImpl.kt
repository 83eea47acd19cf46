/*
 * Binds a payment barcode page layout to a BarcodeImage header and a Tagged details object, and
 * sends clicks on its arrows and rows back to a PaymentMatrixCodeDialog. Setters record dirty bits
 * under a lock and request a rebind. executeBindings later snapshots and clears those bits, works
 * out arrow states, texts and row visibility from the header's barcode, and writes them to the
 * views. Four ActionClickListener instances share one onItemClick, which switches on a source
 * number to page the dialog's pager, start a receipt flow or share the barcode file. Clicks do
 * nothing until both variables are set.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager2.widget.ViewPager2
import actors.Actor
import app.barcode.ui.PaymentMatrixCodeDialog
import app.payment.model.BarcodeImage
import app.payment.model.PayBarcode
import app.payment.model.Tagged
import appcore.AppServices
import barcodeanalytics.BarcodeAnalytics
import checkedchange.ItemClickListener
import coroutines.ActivityScopes
import di.AnalyticsComponents
import app.model4.Feature
import features.FeatureRepository
import filesharing.FileSharer
import flags.FeatureFlags
import maps.MapUtils
import app.flow.callbacks.ReceiptFlow
import session.SessionData
import shareevents.ShareBarcodeEvent
import sharing.FileShareUtils
import strings.StringConcat
import tracking.EventTracker
import ui.click.ActionClickListener
import app.ui.dialog.ViewUtils

class PaymentPageBindingImpl private constructor(
    view: View?,
    bindings: Array<in Any?>
) : BaseScreenBinding(
    view,
    bindings[15] as Button?,
    bindings[17] as Group?,
    bindings[16] as Group?,
    bindings[8] as AppCompatImageButton?,
    bindings[1] as TextView?,
    bindings[12] as View?,
    bindings[13] as View?,
    bindings[2] as ImageView?,
    bindings[6] as LinearLayout?,
    bindings[4] as ImageView?,
    bindings[5] as TextView?,
    bindings[7] as LinearLayout?,
    bindings[10] as View?,
    bindings[9] as TextView?,
    bindings[3] as TextView?,
    bindings[11] as ViewPager2?
), ItemClickListener {
    /**
     * Bit 0x1 marks details, 0x2 the header and 0x4 a full rebind; init replaces the -1 start
     * value before any bind runs.
     */
    var mDirtyFlags: Long = -1

    // Click sources: 1 previous page, 2 next page, 3 receipt, 4 share.
    val mNextCallback: ActionClickListener
    val mShareCallback: ActionClickListener
    val mReceiptCallback: ActionClickListener
    val mPreviousCallback: ActionClickListener

    /**
     * Maps the inflated view tree into 18 slots: tagged views fill slots 0 to 7 and the ids in
     * sViewsWithIds fill slots 8 to 17.
     */
    constructor(view: View?) : this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 18, null, sViewsWithIds))

    init {
        // Clears the binding tags that mapBindings used to find these views.
        titleText.setTag(null)
        icon.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        infoRow.setTag(null)
        avatar.setTag(null)
        subtitleText.setTag(null)
        footerRow.setTag(null)
        balanceText.setTag(null)
        setRootTag(view)
        // The first argument is the same number that onItemClick switches on; the second argument
        // and the target are the same for all four listeners.
        mNextCallback = ActionClickListener(2, 1, this)
        mShareCallback = ActionClickListener(4, 1, this)
        mReceiptCallback = ActionClickListener(3, 1, this)
        mPreviousCallback = ActionClickListener(1, 1, this)
        synchronized(this) {
            // Marks the first bind, so executeBindings fills every view and attaches the row listeners even
            // before any variable is set.
            mDirtyFlags = 0x4L
        }
        // Schedules the first executeBindings pass, which with 0x4 set fills every view and
        // attaches the row listeners.
        requestRebind()
    }

    // Reports whether any binding is still dirty.
    override fun hasPendingBindings(): Boolean {
        // Reads the flags under the same lock the setters and executeBindings use, so a bit set on
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    // Variable id 1 is the details handler, 3 the header.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Returns false for any other id so the caller knows this layout has no such variable; a
        // value of the wrong type for id 1 or 3 fails the cast.
        var variableSet = true
        when (variableId) {
            1 -> {
                setDetails(variable as Tagged?)
            }
            3 -> {
                setHeader(variable as BarcodeImage?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setDetails(Details: Tagged?) {
        // Only click handling reads details, so setting it alone (bit 0x1) changes no view,
        // because the view updates in executeBindings test the 0x6 mask.
        this.details = Details
        synchronized(this) {
            // Each setter records its bit, notifies observers through notifyChange, and then requests a
            // rebind through requestRebind.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun setHeader(Header: BarcodeImage?) {
        this.header = Header
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so a new header refreshes texts, arrows and row
            // visibility on the next pass.
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Each case copies details and header into locals, so one click works on a single pair of
     * values, and does nothing unless both are set.
     */
    override fun onItemClick(view: View?, position: Int) {
        when(position) {
            4 -> {
                val Details = details
                val Header = header

                if (Details != null && Header != null) {
                    val barcode = Header.barcode
                    if (barcode != null) {
                        // Throws ClassCastException if details holds a different Tagged type.
                        val dialog = Details as PaymentMatrixCodeDialog
                        val shareUrl = barcode.shareUrl
                        val trackerComponents = AnalyticsComponents.get()
                        val sessionComponents = AnalyticsComponents.get()
                        val analyticData = dialog.analyticData
                        // Builds an analytics logger from the tracker and session components plus
                        // the dialog's analytic data, then logs a share event that carries the
                        // matrix data's analytics map, or an empty map when the dialog has no
                        // matrix data.
                        val analytics = BarcodeAnalytics(
                            trackerComponents.tracker as EventTracker,
                            sessionComponents.session as SessionData,
                            analyticData
                        )
                        val matrixData = dialog.args?.matrixData
                        val extraData = if (matrixData != null) matrixData.analyticsData else MapUtils.emptyMap()
                        analytics.logEvent(ShareBarcodeEvent(null, extraData, 10))
                        val services = AppServices.get()
                        // The name is built from the share URL's hash code and the two fixed
                        // pieces, so the same URL gives the same name every time it is shared.
                        val fileName = StringConcat.concat(shareUrl.hashCode(), "payment-barcode", ".pdf")
                        val context = (dialog.actor as Actor).actorContext()
                        // The title stays null when the actor has no context, and the share still
                        // goes ahead.
                        var shareTitle: String? = null
                        if (context != null) {
                            shareTitle = context.getString(2131953262)
                        }
                        FileShareUtils.share(
                            services.fileSharer as FileSharer,
                            dialog,
                            shareUrl,
                            fileName,
                            shareTitle,
                            false,
                            null,
                            null,
                            null,
                            240
                        )
                    }
                }
            }
            3 -> {
                val Details = details
                val Header = header

                if (Details != null && Header != null) {
                    val barcode = Header.barcode
                    if (barcode != null) {
                        val dialog = Details as PaymentMatrixCodeDialog
                        val receiptUrl = barcode.receiptUrl
                        val baseActivity = dialog.baseActivity
                        // Without a base activity the receipt flow cannot start, so the click is
                        // dropped.
                        if (baseActivity != null) {
                            // Each string falls back to empty when the dialog has no context.
                            val receiptTitle = dialog.context?.getString(2131952734) ?: ""
                            val receiptSubtitle = dialog.context?.getString(2131952589) ?: ""
                            // Look up the payments redesign flag; stays null when absent.
                            var redesignFeature: Feature? = null
                            for (feature in (AppServices.get().featureRepository as FeatureRepository).getFeatures(receiptTitle)) {
                                if ((feature as Feature).key == "paymentsRedesignMain") {
                                    redesignFeature = feature
                                    break
                                }
                            }
                            val redesignEnabled = FeatureFlags.isEnabled(redesignFeature)
                            // Starts the receipt flow on the base activity, passing that
                            // activity's scope, the dialog's analytic data and the flag result.
                            ReceiptFlow(receiptUrl, receiptTitle, receiptSubtitle, redesignEnabled).start(
                                baseActivity,
                                false,
                                ActivityScopes.scopeOf(baseActivity),
                                dialog.analyticData,
                                null
                            )
                            return
                        }
                    }
                }
            }
            2 -> {
                val Details = details
                val Header = header

                // Moves one page forward from the header's index; ViewPager2 clamps the target, so
                // index 2 of 3 pages stays on page 2.
                if (Details != null && Header != null) {
                    (Details as PaymentMatrixCodeDialog).binding?.pager?.setCurrentItem(Header.indexToDisplay + 1)
                }
            }
            1 -> {
                val Details = details
                val Header = header

                // Moves one page back; from index 0 the target -1 is clamped to page 0.
                if (Details != null && Header != null) {
                    (Details as PaymentMatrixCodeDialog).binding?.pager?.setCurrentItem(Header.indexToDisplay - 1)
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // marks bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val Header = header
        var barcode: PayBarcode? = null
        var title: String? = null
        var shareUrl: String? = null
        var description: String? = null
        var receiptUrl: String? = null
        var value: String? = null
        var iconDrawableRight: Drawable? = null
        var iconDrawableLeft: Drawable? = null
        var btnPrevious = false
        var btnNext = false
        var shareVisibility = 0
        var receiptVisibility = 0

        // A header change (0x2) or a full rebind (0x4) triggers recomputation; Kotlin's infix and
        // binds tighter than !=, so this tests the masked bits.
        val dirtyFlagCondition1 = 0x6L and dirtyFlags != 0L
        if (dirtyFlagCondition1) {
            // A null header leaves every value at its default, so the texts clear, both arrows use
            // faded drawables and both rows become GONE.
            if (Header != null) {
                val currentIndex = Header.indexToDisplay
                val total = Header.height
                // Worked case with height 3: index 0 gives btnPrevious true and btnNext false,
                // index 1 gives both true, and index 2 gives btnPrevious false and btnNext true;
                // with height 1 both stay false.
                btnPrevious = (total > 1 && currentIndex == 0) || (currentIndex > 0 && currentIndex < total - 1)
                btnNext = (total > 1 && currentIndex == total - 1) || (currentIndex > 0 && currentIndex < total - 1)
                barcode = Header.barcode
            }
            if (dirtyFlagCondition1) {
                if (btnPrevious) {
                    dirtyFlags = dirtyFlags or 0x5000L
                } else {
                    dirtyFlags = dirtyFlags or 0x2800L
                }
            }
            if (dirtyFlagCondition1) {
                if (btnNext) {
                    dirtyFlags = dirtyFlags or 0x140L
                } else {
                    dirtyFlags = dirtyFlags or 0xa0L
                }
            }
            if (barcode != null) {
                title = barcode.title
                shareUrl = barcode.shareUrl
                description = barcode.description
                receiptUrl = barcode.receiptUrl
                value = barcode.value
            }

            // The left drawable goes to avatar and the right one to icon; each switches to its
            // faded variant when its flag is false.
            iconDrawableLeft = ViewUtils.getDrawable(
                avatar.context,
                if (btnPrevious) R.drawable.ic_bp else R.drawable.ic_bp_faded
            )
            iconDrawableRight = if (btnNext) {
                ViewUtils.getDrawable(icon.context, R.drawable.ic_fp)
            } else {
                ViewUtils.getDrawable(icon.context, R.drawable.ic_fp_faded)
            }
            // A row is hidden when its URL is null, which also covers a missing barcode.
            val hideShare = shareUrl == null
            val hideInfo = receiptUrl == null
            if (dirtyFlagCondition1) {
                if (hideShare) {
                    dirtyFlags = dirtyFlags or 0x10L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }
            if (dirtyFlagCondition1) {
                if (hideInfo) {
                    dirtyFlags = dirtyFlags or 0x400L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L
                }
            }
            shareVisibility = if (hideShare) View.GONE else View.VISIBLE
            receiptVisibility = if (hideInfo) View.GONE else View.VISIBLE
        }
        if (dirtyFlagCondition1) {
            TextViewBindingAdapter.setText(titleText, title)
            icon.setImageDrawable(iconDrawableRight)
            icon.setOnClickListener(mPreviousCallback)
            // Must follow setOnClickListener, which makes the view clickable; setting it
            // afterwards lets a false btnNext switch clicks off.
            icon.isClickable = btnNext
            infoRow.visibility = receiptVisibility
            avatar.setImageDrawable(iconDrawableLeft)
            avatar.setOnClickListener(mNextCallback)
            // Same ordering as for icon: btnPrevious decides whether avatar reacts to clicks.
            avatar.isClickable = btnPrevious
            TextViewBindingAdapter.setText(subtitleText, description)
            footerRow.visibility = shareVisibility
            TextViewBindingAdapter.setText(balanceText, value)
        }
        // The row listeners never change, so they are attached only on the first pass or after
        // invalidateAll, both of which set 0x4.
        if ((dirtyFlags and 0x4L) != 0L) {
            infoRow.setOnClickListener(mReceiptCallback)
            footerRow.setOnClickListener(mShareCallback)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Gives each layout id its slot from 8 to 17; mapBindings puts each view it finds at that
         * slot, and the constructor reads the slots by those numbers.
         */
        init {
            sViewsWithIds.put(R.id.btn_back, 8)
            sViewsWithIds.put(R.id.show_more, 9)
            sViewsWithIds.put(R.id.logo_image_1, 10)
            sViewsWithIds.put(R.id.pager, 11)
            sViewsWithIds.put(R.id.token_row, 12)
            sViewsWithIds.put(R.id.token_row_1, 13)
            sViewsWithIds.put(R.id.back_button, 14)
            sViewsWithIds.put(R.id.bottom_info_group, 15)
            sViewsWithIds.put(R.id.header_group, 16)
            sViewsWithIds.put(R.id.bottom_bar_group, 17)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x4 instead of ORing it; 0x4 alone triggers both the view pass and the
            // listener pass, so no other pending bit is needed.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so field change notifications never cause a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
