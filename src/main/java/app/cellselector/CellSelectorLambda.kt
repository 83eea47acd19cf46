package app.cellselector

import android.content.Context
import androidx.compose.runtime.MutableState as c0_2
import widget.CheckButton
import androidx.compose.ui.text.TextLayoutResult as K_2
import androidx.compose.ui.layout.LayoutCoordinates as r_2
import androidx.compose.ui.layout.positionInRoot

/** Callbacks of the cell selector sharing one [state]; [kind] picks the body. */
class CellSelectorLambda(
    val state: c0_2<Any?>?,
    val kind: Int,
) : Function1<Any, Any> {
    /**
     * Every branch casts [p0] to the type its kind expects, so a mismatched argument fails with
     * ClassCastException.
     */
    override fun invoke(p0: Any): Any = when (kind) {
        0 -> CheckButton(p0 as Context).apply { isChecked = state!!.value as Boolean }
        1 -> { (p0 as CheckButton).isChecked = state!!.value as Boolean; Unit }
        2 -> { state!!.value = p0 as K_2; Unit }
        3 -> { state!!.value = p0 as K_2; Unit }
        4 -> {
            val coordinates = p0 as r_2
            // Unlike the other kinds, a null state is skipped here instead of failing.
            // X0.c_2(coordinates.c(0L)): the boxed Offset of localToRoot(Offset.Zero), i.e. positionInRoot(),
            // as ChatItemRenderer stores it from onGloballyPositioned.
            state?.value = coordinates.positionInRoot()
            Unit
        }
        5 -> { state!!.value = (p0 as r_2).size; Unit }
        6 -> {
            val nextPosition = (p0 as r_2).size
            // The state is only rewritten when the position differs, so an unchanged position
            // leaves the current value in place.
            if ((state!!.value as androidx.compose.ui.unit.IntSize) != nextPosition) {
                state.value = nextPosition
            }
            Unit
        }
        else -> { state!!.value = p0 as K_2; Unit }
    }
}
