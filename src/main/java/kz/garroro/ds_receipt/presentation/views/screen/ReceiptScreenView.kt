/*
 * Hosts the Compose ReceiptScreen inside a classic View. The receipt model and three click
 * callbacks are held in MutableState fields, so assigning any of them recomposes Content.
 * updateSubscription rewrites only the subscription toolbar item in the current model. The model
 * survives state saving because it is stored in a ToolbarSavedState and put back on restore.
 */
package kz.garroro.ds_receipt.presentation.views.screen

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import receipt.model.ReceiptDialogUiModel
import receiptscreens.ReceiptScreen
import app.toolbar2.ToolbarSavedState
import app.toolbar.ToolbarItemData

internal class ReceiptScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {

    /**
     * With structuralEqualityPolicy, assigning a value equal to the current one does not trigger
     * recomposition.
     */
    var data: MutableState<ReceiptDialogUiModel?> = mutableStateOf(null, structuralEqualityPolicy())
    var onNavbarClick: MutableState<(() -> Unit)?> = mutableStateOf(null, structuralEqualityPolicy())
    var onLinkCellClicked: MutableState<(() -> Unit)?> = mutableStateOf(null, structuralEqualityPolicy())
    var onToolbarClick: MutableState<((ToolbarItemData) -> Unit)?> = mutableStateOf(null, structuralEqualityPolicy())

    /**
     * The three click states, which hold the dialog, under the names BaseReceiptDialogFragment
     * clears them by when its view is destroyed: the navbar (header), the link cell of the receipt
     * body and the toolbar (footer).
     */
    val headerState: MutableState<(() -> Unit)?> get() = onNavbarClick
    val receiptState: MutableState<(() -> Unit)?> get() = onLinkCellClicked
    val footerState: MutableState<((ToolbarItemData) -> Unit)?> get() = onToolbarClick

    @Composable
    override fun Content() {
        // Reading each .value here subscribes Content to those states, so later writes redraw the
        // screen.
        ReceiptScreen(
            null,
            data.value,
            onNavbarClick.value,
            onLinkCellClicked.value,
            onToolbarClick.value
        )
    }

    fun updateSubscription(iconResId: Int?, title: String?) {
        // Before any data is set this is a no-op, so subscription updates that arrive earlier are
        // dropped.
        val oldData = data.value ?: return
        data.value = oldData.copy(
            toolbar = oldData.toolbar.map {
                // Only items tagged "subscription" get the new text and icon, and every other
                // toolbar item is kept as it is.
                if (it.itemTag == "subscription") {
                    it.copy(text = title, iconResId = iconResId)
                } else {
                    it
                }
            }
        )
    }

    /**
     * [updateSubscription] under the name the transfer receipt's subscription coroutines call
     * (loadReceipt/clearReceipt, with the same saved/unsaved subscription icons).
     */
    fun setSubscriptionAction(iconResId: Int?, title: String?) = updateSubscription(iconResId, title)

    /**
     * The current model travels in the saved state together with the superclass state.
     */
    override fun onSaveInstanceState(): Parcelable {
        return ToolbarSavedState(super.onSaveInstanceState()).apply {
            toolbarConfig = data.value
        }
    }

    /**
     * A state of another type is passed through unchanged, and data keeps its current value.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ToolbarSavedState) {
            super.onRestoreInstanceState(state.superState)
            data.value = state.toolbarConfig
        } else super.onRestoreInstanceState(state)
    }
}
