package app.ui.sheet

import ui.suggest.model.Cell
import ui.suggest.model.SuggestUiModel

/**
 * The click of one suggestion row (CarouselItemContent's suggest list form): kind 0 is the row's own
 * click, kind 1 the click on its end icon. Both hand [action] the row's position in [model] and the
 * row, the (Int, Cell) form of a text field's setSuggestItemClickListener and
 * setSuggestEndIconClickListener (TextFieldView, MaskedInputView). A row no longer in the model gets
 * position -1.
 */
class ArrestedListener(
    val action: Function2<*, *, *>,
    val model: SuggestUiModel,
    val cell: Cell,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        (action as (Int, Cell) -> Unit).invoke(model.items.indexOf(cell), cell)
    }
}
