package update

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionDispatcher2
import update.viewmodel.UpdateViewState

/**
 * Draws one [UpdateViewState] of the update dialog into its [image] and [recyclerView]: the
 * config's data fills the list (ActionDispatcher2 kind 18, which also counts the showing), and a
 * cancel closes the dialog.
 */
class ViewStateRenderer(
    val image: View,
    val recyclerView: RecyclerView,
    private val dialog: UpdateDialogFragment
) {

    fun render(viewState: UpdateViewState) {
        when (viewState) {
            is UpdateViewState.Content -> ActionDispatcher2(dialog, 18).invoke(viewState.data)
            UpdateViewState.Cancelled -> dialog.onCancel()
            UpdateViewState.Empty -> Unit
        }
    }
}
