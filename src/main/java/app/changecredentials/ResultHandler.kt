/*
 * Handles results arriving at ChangeCredentialsPasswordFragment, with one body per kind. Kind 0
 * takes an AsyncError, kind 1 an alert button action, and any other kind a PasswordCheckResult.
 * Kind 0 and the default branch first dismiss and clear the owner's passwordDialog, so at most one
 * loading dialog stays attached. Validation errors go back to the owner as a field error. Other
 * errors go to the flow, to an alert, or to handleSetPasswordResult as a Failure.
 */
package app.changecredentials

import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Success
import alerts.applyError
import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.chat.model2.AppUtils
import app.security2.AsyncErrorEvent
import app.security2.PasswordCheckLoading
import app.security2.PasswordCheckResult
import app.security2.PasswordEntered
import app.ui.dialog.ViewUtils
import app.ui.dialogs.LoadingDialog
import deeplinkrouting.DeepLinkRouter
import entrance2.EntranceComponentHolder
import results.PasswordCheckResults

class ResultHandler(
    private val owner: ChangeCredentialsPasswordFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null error still dismisses the dialog, then does nothing more.
                val error = value as AsyncError?

                owner.passwordDialog?.dismiss()
                owner.passwordDialog = null

                error?.let {
                    when {
                        it.type == ErrorType.VALIDATION -> {
                            owner.showPasswordError(it)
                        }
                        // A blocked account is reported to the flow as
                        // PasswordCheckResults.INCORRECT instead of being shown in an alert.
                        it.type == ErrorType.BUSINESS && it.code == "AUTH_BLOCKED" -> {
                            owner.flow?.onFingerprintSetPasswordCheck(PasswordCheckResults.INCORRECT)
                        }
                        else -> {
                            ViewUtils.showAlert(
                                AlertBuilder().apply {
                                    applyError(it, owner.requireContext(), true)
                                }.build("alert_request_key"),
                                owner.childFragmentManager
                            )
                            owner.log.onError(
                                Exception("Failed to checked password entered: error=$it")
                            )
                        }
                    }
                }
            }
            // Kind 1 reacts to an alert button. A ButtonAction with no action, or any other value,
            // closes the owner. With an action, only a non-null url leads anywhere: it is parsed
            // and resolved as a deep link and opened in the owner's activity. A link that resolves
            // to null does nothing.
            1 -> {
                val action = value as ParcelableBase?
                if (action is ButtonAction) {
                    val alertAction = action.button.action
                    if (alertAction == null) {
                        ViewUtils.close(owner)
                    } else {
                        alertAction.url?.let { url ->
                            val link = AppUtils.parseDeepLink(url)
                            (EntranceComponentHolder.get().router as DeepLinkRouter).resolve(link)?.open(owner.requireActivity())
                        }
                    }
                } else {
                    ViewUtils.close(owner)
                }
            }
            else -> {
                // This cast is not nullable, so a null value throws here.
                val result = value as PasswordCheckResult
                owner.passwordDialog?.dismiss()
                owner.passwordDialog = null

                // Only PasswordCheckLoading creates a new dialog; every other result leaves
                // passwordDialog null after the dismissal above.
                when ( result) {
                    is PasswordCheckLoading -> {
                        owner.passwordDialog = LoadingDialog(owner.requireContext())
                    }
                    is PasswordEntered -> {
                        owner.handleSetPasswordResult(Success(result.password))
                    }
                    is AsyncErrorEvent -> {
                        val error = result.asyncError
                        if (error.type == ErrorType.VALIDATION) {
                            owner.showPasswordError(error)
                        } else {
                            owner.log.onError(
                                Exception("Failed to checked password entered: error=$error")
                            )
                            owner.handleSetPasswordResult(Failure(error))
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
