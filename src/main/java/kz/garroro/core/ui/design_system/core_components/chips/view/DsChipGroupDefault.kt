/*
 * Shows a Compose chip group inside a View and keeps its layout position across saved-state
 * restores. The position is written into a TextOnlyEntry parcelable when state is saved and read
 * back on restore. The dispatch overrides save and restore only this view's own state, not its
 * children's. The chips are supplied through setData and nothing is drawn until then.
 */
package kz.garroro.core.ui.design_system.core_components.chips.view

import chip.ChipGroupDefault
import chip.ChipItem
import parcel.items.ChipLayoutPosition
import parcel.items.TextOnlyEntry
import q7.DsChips
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView

class DsChipGroupDefault(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    private val data = mutableStateOf<ChipGroupDefault?>(null)
    internal val itemClickListener = mutableStateOf<((Pair<Int, ChipItem>) -> Unit)?>(null)
    var layoutPosition = mutableStateOf(ChipLayoutPosition.DEFAULT)

    @Composable
    override fun Content() {
        data.value?.let { model ->
            val layoutPosition = this.layoutPosition.value
            // remember(this) keeps one lambda for the view's lifetime. It reads itemClickListener
            // at click time, so a listener set later still receives clicks.
            val onClickListener = remember(this) { { (index, chip): Pair<Int, ChipItem> ->  itemClickListener.value?.invoke(index to chip) } }
            DsChips(
                model =  model,
                layoutPosition = layoutPosition,
                onItemClick = onClickListener,
            )
        }
    }

    /**
     * As with any View, this state is only saved when the view has an id.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = TextOnlyEntry(superState)
        ss.layoutPosition = layoutPosition.value
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state this class did not produce is passed to the superclass unchanged.
        if (state !is TextOnlyEntry) {
            super.onRestoreInstanceState(state)
            return
        }
        val sss = state
        super.onRestoreInstanceState(sss.superState)
        // A null saved position leaves the current value in place.
        sss.layoutPosition?.let { layoutPosition.value = it }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Freezes this view alone, so child views do not save state into the container under their
        // own ids.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    fun setData(chips: ChipGroupDefault) {
        data.value = chips
    }

    fun setOnItemClickListener(itemClickListener: ((Pair<Int, ChipItem>) -> Unit)?) {
        this.itemClickListener.value = itemClickListener
    }

}
