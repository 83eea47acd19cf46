/*
 * Shows offers in a bottom-sheet panel and passes user actions on to an external OfferAct. A
 * non-empty setData raises the sheet's peek height with an animation, adds a state callback that
 * reports the list on expand, and loads the adapter. The widget is also the OfferAct handed to the
 * adapter, so item clicks pass through onOfferClick to whatever setAct stored.
 * BottomSheetBehavior.from(this) throws unless the view's layout params are CoordinatorLayout
 * params carrying a BottomSheetBehavior, so setData only works once the widget is placed that way.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData
import kz.garroro.mobile.databinding.QrScanOffersBottomPanelBinding
import kz.garroro.mobile.modules.qr.view.model.OfferAct
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.Metrics

class QrScanOffersWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OfferAct {

    companion object {
        /**
         * Converted from 155 dp to pixels once, when the companion object is first used.
         */
        private val HEIGHT_COLLAPSED = Metrics.DP.toPx(155)
        private const val ANIMATION_DURATION = 150L

        /**
         * ObjectAnimator resolves this name to setPeekHeight and getPeekHeight on
         * BottomSheetBehavior.
         */
        private const val PROPERTY_PEEK_HEIGHT = "peekHeight"
    }

    private val binding: QrScanOffersBottomPanelBinding
    private val offersAdapter: Adapter

    /**
     * Shared with the sheet callback so that onOfferListSwipe fires once per expansion rather than
     * on every STATE_EXPANDED event.
     */
    private var isExpanded = false

    /**
     * Stays null until setAct is called; events that arrive before then are dropped by the safe
     * calls.
     */
    private var offerAct: OfferAct? = null

    init {
        // Attaching to this view makes the inflated layout a child of the LinearLayout.
        binding = QrScanOffersBottomPanelBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        background = ContextCompat.getDrawable(context, R.drawable.bottom_dialog_select_list_background)
        orientation = VERTICAL

        offersAdapter = Adapter(this)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Stops one multi-touch gesture from being split across two item views at once.
        recyclerView.isMotionEventSplittingEnabled = false
        recyclerView.adapter = offersAdapter
    }

    private fun showViewWithAnimation() {
        // With only an end value, the animator reads the start from getPeekHeight and moves it to
        // HEIGHT_COLLAPSED over 150 ms.
        ObjectAnimator.ofInt(BottomSheetBehavior.from(this), PROPERTY_PEEK_HEIGHT, HEIGHT_COLLAPSED).apply {
            duration = ANIMATION_DURATION
        }.start()
    }

    private fun addListSwipeCallback(data: List<PcmOfferItemViewData>) {
        BottomSheetBehavior.from(this).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // do nothing
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging, settling and the other states leave isExpanded unchanged.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (isExpanded.not()) {
                            isExpanded = true
                            onOfferListSwipe(data)
                        }
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isExpanded = false
                    }
                }
            }
        })
    }

    override fun onOfferClick(item: PcmOfferItemViewData) {
        offerAct?.onOfferClick(item)
    }

    override fun onOfferListSwipe(data: List<PcmOfferItemViewData>) {
        offerAct?.onOfferListSwipe(data)
    }

    fun setAct(offerAct: OfferAct) {
        this.offerAct = offerAct
    }

    fun setData(data: List<PcmOfferItemViewData>) {
        // An empty list is ignored, so the previous rows and sheet height stay as they were.
        if (data.isNotEmpty()) {
            showViewWithAnimation()

            addListSwipeCallback(data)

            offersAdapter.setData(data)
        }
    }

    fun setTitle(title: String) {
        binding.titleView.visibility = VISIBLE
        binding.titleView.text = title
    }

    private class Adapter(val offerAct: OfferAct) : BindingRecyclerAdapter() {

        private var data: List<PcmOfferItemViewData> = emptyList()

        /**
         * At least one row is always reported: an empty list gives 1 row, and 3 offers give 3
         * rows.
         */
        override fun getItemCount(): Int = max(data.size, 1)

        override fun layoutIdForPosition(position: Int): Int = R.layout.qr_scan_offer_widget_item

        /**
         * When the list is empty, the single row is bound with a null item and a null handler.
         */
        override fun bindingForPosition(position: Int) =
            if (data.isEmpty()) null to null else data[position] to offerAct

        fun setData(data: List<PcmOfferItemViewData>) {
            this.data = data
            notifyDataSetChanged()
        }
    }
}
