/*
 * Shows suggestion chips in Compose inside a View whose layout mode comes from XML and survives
 * saved-state restores. At inflation the styleable integer picks the layout position. Later,
 * onSaveInstanceState stores it in an ImageItem parcelable and onRestoreInstanceState puts it
 * back, overriding the XML value. Chips, the minimum grid size and the click listener are snapshot
 * state set through the setters, so each change recomposes the group.
 */
package kz.garroro.core.ui.design_system.core_components.chips.view

import chip.ChipSuggest
import parcel.items.ImageItem
import parcel.items.ImageSource
import q8.DsChipGroup
import lc.InputSumStyleable
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.Dp

class DsChipGroupSuggest @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    internal val data = mutableStateOf<List<ChipSuggest>?>(null)
    private val chipGridMinSize = mutableStateOf<Dp?>(null)
    internal val itemClickListener = mutableStateOf<((ChipSuggest, Int) -> Unit)?>(null)
    var layoutPosition = mutableStateOf(ImageSource.DEFAULT)

    init {
        // Keeps state saving on so the layout position is stored at all.
        isSaveEnabled = true
        context.obtainStyledAttributes(
            attrs,
            InputSumStyleable.DsChipGroup,
            0,
            0
        ).run {
            // 1 maps to GRID and 2 to SCROLL. Any other value, including an absent attribute that
            // reads as 0, gives DEFAULT.
            layoutPosition.value = when (getInt(0, 0)) {
                1 -> ImageSource.GRID
                2 -> ImageSource.SCROLL
                else -> ImageSource.DEFAULT
            }
            // Returns the TypedArray once the single value has been read.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        data.value?.let {
            DsChipGroup(
                chips = it,
                layoutPosition = layoutPosition.value,
                chipGridMinSize = chipGridMinSize.value,
                onItemClick = remember(this) { { chip: ChipSuggest, index: Int -> itemClickListener.value?.invoke(chip, index) } }
            )
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = ImageItem(superState)
        ss.layoutPosition = layoutPosition.value
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type goes to the superclass untouched.
        if (state !is ImageItem) {
            super.onRestoreInstanceState(state)
            return
        }
        val sss = state
        super.onRestoreInstanceState(sss.superState)
        // A null position in the saved state keeps the XML-derived value.
        sss.layoutPosition?.let { layoutPosition.value = it }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own state is frozen, not its children's.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    fun setData(chips: List<ChipSuggest>) {
        data.value = chips
    }

    fun setOnItemClickListener(itemClickListener: ((ChipSuggest, Int) -> Unit)?) {
        this.itemClickListener.value = itemClickListener
    }

    fun setChipGridMinSize(minSize: Dp?) {
        // Null is ignored, so once a size is set it cannot be cleared back to null through this
        // method.
        minSize?.let { chipGridMinSize.value = it }
    }

}
