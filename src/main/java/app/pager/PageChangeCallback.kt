/*
 * Reacts to ViewPager2 page events in one of two modes fixed by the constructor used. In mode 0,
 * built from a LinearLayoutManager, each scroll event passes a PageTransformer stored in delegate
 * to every laid-out child, with that child's position relative to the current scroll. In mode 1,
 * built from a fragment and its binding, selecting a page finds the view holder at that position
 * and fills it from the fragment's view-model state and selected transfer method. source and
 * delegate are typed Any and cast according to mode, so their contents must match the mode.
 */
package app.pager

import databinding.TransferFragmentBinding
import kotlinx.coroutines.flow.MutableStateFlow as MutableStateFlow2
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.ui.VectorSelectFragment
import app.ui.adapters.CardInputViewHolder
import app.ui.adapters.PhoneTabViewHolder
import app.views.IslandResolver
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import parcel.base.LoadedEvent
import parcel.base.LoadedResultParcelable

class PageChangeCallback : ViewPager2.OnPageChangeCallback {

    /**
     * 0 for page transforming, 1 for filling tab holders; it selects the branch in onPageScrolled
     * and onPageSelected.
     */
    val mode: Int

    /**
     * A LinearLayoutManager in mode 0 or a TransferFragmentBinding in mode 1.
     */
    val source: Any
    /**
     * A ViewPager2.PageTransformer in mode 0, which is null until assigned, or the
     * VectorSelectFragment in mode 1.
     */
    var delegate: Any? = null

    /**
     * Mode 0 has no transformer yet; onPageScrolled returns early until delegate is set to a
     * ViewPager2.PageTransformer.
     */
    constructor(layoutManager: LinearLayoutManager) : super() {
        this.mode = 0
        this.source = layoutManager
    }

    /**
     * Mode 1 stores the binding as source and the fragment as delegate, and onPageSelected casts
     * them back to those types.
     */
    constructor(fragment: VectorSelectFragment, binding: TransferFragmentBinding) : super() {
        this.mode = 1
        this.source = binding
        this.delegate = fragment
    }

    private fun onDragging(position: Int) {
    }

    private fun onSettled(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
            else -> {
            }
        }
    }

    /**
     * Only mode 0 does anything here; in mode 1, scroll events are ignored.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (mode) {
            0 -> {
                // A delegate that is not a PageTransformer fails with ClassCastException; a null
                // delegate ends the call.
                val transformer = (delegate as ViewPager2.PageTransformer?) ?: return
                val layoutManager: LinearLayoutManager = source as LinearLayoutManager
                var index = 0
                // childCount is read on every pass, so the loop follows the current child count.
                while (index < layoutManager.childCount) {
                    val child: View? = layoutManager.getChildAt(index)

                    if (child != null) {
                        val childPosition = layoutManager.getPosition(child)
                        val offset = -positionOffset
                        // Child position relative to the scroll. With position 2 and
                        // positionOffset 0.25, the child at adapter position 2 gets -0.25 and the
                        // child at position 3 gets 0.75, so 0 means the page is exactly centred.
                        val pagePosition = offset + (childPosition.toFloat() - position.toFloat())
                        transformer.transformPage(child, pagePosition)
                        index++
                    } else {
                        // A null child while index is below childCount means the layout changed
                        // during the pass; the message reports the index and the child count,
                        // formatted with Locale.US so the digits do not depend on the device
                        // locale.
                        val locale = Locale.US
                        val message = String.format(
                            locale, "LayoutManager returned a null child at pos %d/%d while transforming pages",
                            index, layoutManager.childCount
                        )
                        throw IllegalStateException(message)
                    }
                }
            }
        }
    }

    /**
     * Mode 0 ignores selection. Mode 1 fills whichever holder is bound at the selected position;
     * if the pager's child is not a RecyclerView, or no holder is bound at that position yet, both
     * lookups yield null and nothing is filled.
     */
    override fun onPageSelected(position: Int) {
        when (mode) {
            0 -> {
            }
            else -> {
                val binding: TransferFragmentBinding = source as TransferFragmentBinding
                val fragment: VectorSelectFragment = delegate as VectorSelectFragment
                val phonePager: ViewPager2 = binding.pager
                val phoneRecycler = IslandResolver.childView(phonePager) as? RecyclerView
                val phoneHolderCandidate = phoneRecycler?.findViewHolderForAdapterPosition(position)
                val phoneHolder = phoneHolderCandidate as? PhoneTabViewHolder

                if (phoneHolder != null) {
                    // Reads the current value of the phone state flow once; the holder is rendered
                    // only when that value is a LoadedEvent, and the phone number is set only when
                    // the selected method is a GarroroGoldByPhone.
                    val phoneState = fragment.phoneViewModel.stateFlow.value
                    val event = phoneState as? LoadedEvent
                    if (event != null) phoneHolder.renderState(event)
                    val phoneMethod = fragment.selectedMethod() as? GarroroGoldByPhone
                    if (phoneMethod != null) phoneHolder.setPhone(phoneMethod.phoneNumber)
                }
                // The same pager and position are looked up again, this time for a card input
                // holder.
                val cardPager: ViewPager2 = binding.pager
                val cardRecycler = IslandResolver.childView(cardPager) as? RecyclerView
                val cardHolderCandidate = cardRecycler?.findViewHolderForAdapterPosition(position)
                val cardHolder = cardHolderCandidate as? CardInputViewHolder

                if (cardHolder != null) {
                    // The card state is applied only when it is a LoadedResultParcelable, and the
                    // card number only when the selected method is a GarroroGoldByCard.
                    val cardState = fragment.cardViewModel.stateFlow.value
                    val result = cardState as? LoadedResultParcelable
                    if (result != null) cardHolder.bindState(result)
                    val cardMethod = fragment.selectedMethod() as? GarroroGoldByCard
                    if (cardMethod != null) {
                        // autoFormat is set to false before the card number is written and is not
                        // set back to true in this method.
                        cardHolder.autoFormat = false
                        val cardInput: DsInputCard2 = cardHolder.binding.cardInput as DsInputCard2
                        cardInput.setCardNumber(cardMethod.cardNumber)
                    }
                }
            }
        }
    }

}
