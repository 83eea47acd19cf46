/*
 * Function object that, given a Context, builds a result view for data and wires clickAction to
 * taps on it. The kind fixed at construction picks both the view class and the cast applied to
 * data, so data must be a ResultDropdownUiModel for kind 0 and a ResultFieldUiModel for any other
 * kind, or the cast throws ClassCastException.
 */
package ui.actions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ui.actions2.ActionClickListener
import app.ui.inputmodel.ParcelBase
import app.ui.inputmodel.ResultDropdownUiModel
import app.ui.inputmodel.ResultFieldUiModel
import ui.result.ResultView
import ui.result2.ResultItemView

class ViewFactory(
    val data: ParcelBase,
    val clickAction: () -> Unit,
    val kind: Int
) : (Context) -> View {

    // Kind 0 builds the dropdown result view, any other kind the field result view.
    override fun invoke(context: Context): View {
        return when (kind) {
            0 -> {
                val itemView =
                        ResultView(context)
                // The view fills the parent's width and wraps its content's height.
                itemView.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                itemView.setResultDropdownData((data as ResultDropdownUiModel).model)
                // Each branch wraps clickAction in its own ActionClickListener; this one passes 20
                // and the field branch passes 21.
                itemView.setOnClickListener(ActionClickListener(20, clickAction))
                itemView
            }

            else -> {
                val itemView =
                        ResultItemView(context)
                itemView.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                itemView.setResultFieldData((data as ResultFieldUiModel).model)
                itemView.setOnClickListener(ActionClickListener(21, clickAction))
                itemView
            }
        }
    }
}
