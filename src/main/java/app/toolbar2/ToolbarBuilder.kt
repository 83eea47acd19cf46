package app.toolbar2

import android.content.Context
import app.toolbar.ToolbarItemData
import receipt.model.ReceiptDialogUiModel
import toolbar.ToolbarItemsView

// With id 0 it creates the toolbar view from a Context; otherwise it rebinds an existing view.
class ToolbarBuilder(
  val model: ReceiptDialogUiModel,
  val callback: ((ToolbarItemData) -> Unit)?,
  val id: Int
) : Function1<Any, Any> {
  /**
   * The argument must be a Context for id 0 and a ToolbarItemsView otherwise, or the cast throws.
   */
  override fun invoke(arg: Any): Any {
    when (id) {
      0 -> {
        val ctx = arg as Context
        return ToolbarItemsView(ctx).apply {
          bindItems(ArrayList(model.toolbar), ItemCallback(0, callback))
        }
      }
      else -> {
        val toolbarView = arg as ToolbarItemsView
        toolbarView.bindItems(ArrayList(model.toolbar), ItemCallback(1, callback))
        // The rebind path returns Unit, not the view, so callers must not use its result.
        return Unit
      }
    }
  }
}
