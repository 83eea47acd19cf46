/*
 * Collects entrance view states when id is 0 and async errors for any other id, keeping at most
 * one loading dialog in the fragment's webBridge field. Each emission first dismisses and clears
 * that dialog. A loading state then opens a new dialog, an error state clears auth data, and an
 * async error shows an alert.
 */
package app.entrance.web

import actions.model.AsyncError
import app.callbacks.CompletionAction
import app.entrance.viewmodel.AsyncErrorState
import app.entrance.viewmodel.ErrorState
import app.entrance.viewmodel.LoadingState
import app.entrance.viewmodel.ViewState
import app.externalcard.ui.FragmentLambda
import app.kid.AlertDialogBuilder
import app.payments2.TransferHelpers
import app.ui.dialogs.LoadingDialog
import cleanup.ClearAppType
import app.auth.session.EntranceSession
import kotlinx.coroutines.flow.FlowCollector

internal class EntranceMainDialogStateCollector(
    val fragment: EntranceSpaWebFragment,
    val id: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                val viewState = value as ViewState
                // Because the dialog is dismissed on every emission, it stays up only until the
                // next state of any kind arrives.
                fragment.webBridge?.dismiss()
                fragment.webBridge = null
                if (viewState is LoadingState) {
                    fragment.webBridge = LoadingDialog(fragment.requireContext())
                } else if (viewState is ErrorState) {
                    EntranceSession.reset()
                    val onCleared = FragmentLambda(9, fragment, viewState)
                    val componentHolder = TransferHelpers.getComponentHolder()
                    // The session is reset first. The FragmentLambda holding the error state then
                    // runs once clearing the v2 auth data completes.
                    componentHolder.clearData(ClearAppType.CLEAR_AUTH_V2).subscribe(CompletionAction(onCleared, 19))
                } else if (viewState is AsyncErrorState) {
                    AlertDialogBuilder(viewState.error).show(fragment.actor.getContextOrNull())
                }
            }
            else -> {
                // A null error only closes the loading dialog and shows no alert.
                val asyncError = value as AsyncError?
                fragment.webBridge?.dismiss()
                fragment.webBridge = null
                if (asyncError != null) {
                    AlertDialogBuilder(asyncError).show(fragment.actor.getContextOrNull())
                }
            }
        }
    }
}
