/*
 * Routes the results of a password check on ChangePasswordFragment2 to the screen, picking its
 * branch by kind. The two check branches dismiss the fragment's loading dialog first and share one
 * error policy: validation errors go to showValidationError, business AUTH_BLOCKED errors report
 * INCORRECT to the flow, and other errors become an alert or a Failure passed to
 * handleCheckResult. The alert branch reads a dialog button result and either closes the screen or
 * opens a deep link route.
 */
package app.changecredentials

import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.alert.ParcelableBase
import links.parseDeepLink
import app.ui.dialogs.LoadingDialog
import entrance2.EntranceComponentHolder
import alerts.applyError
import screen.closeScreen
import screen.showAlertDialog
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Success
import deeplinkrouting.DeepLinkRouter
import app.security2.AsyncErrorEvent
import app.security2.PasswordCheckLoading
import app.security2.PasswordCheckResult
import app.security2.PasswordEntered
import results.PincodePasswordCheckResults

// kind 0 handles async errors, kind 1 password check results, any other kind alert results
class PasswordResultHandler(private val fragment: ChangePasswordFragment2, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as AsyncError?

                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null

                // A null error only dismisses the loading dialog and changes nothing else.
                if (error != null) {
                    if (error.type == ErrorType.VALIDATION) {
                        fragment.showValidationError(error)
                        return
                    }
                    if (error.type == ErrorType.BUSINESS && error.code == "AUTH_BLOCKED") {
                        fragment.flow?.onPincodeSetPasswordCheck(PincodePasswordCheckResults.INCORRECT)
                        return
                    }
                    val alertBuilder = AlertBuilder()
                    val context = fragment.requireContext()
                    alertBuilder.applyError(error, context, true)
                    val alert = alertBuilder.build("alert_request_key")
                    val childFragmentManager = fragment.childFragmentManager
                    alert.showAlertDialog(childFragmentManager)
                    fragment.log.onError(Exception("Failed to checked password entered: error=$error"))
                    return
                }
                return
            }

            1 -> {
                // Kind 1 expects PasswordCheckResult values; a PasswordCheckLoading swaps in a new
                // loading dialog after the old one is dismissed.
                val result = value as PasswordCheckResult

                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null

                when (result) {
                    is PasswordCheckLoading -> {
                        val context = fragment.requireContext()
                        fragment.loadingDialog = LoadingDialog(context)
                    }

                    is PasswordEntered -> {
                        fragment.handleCheckResult(Success(result.password))
                    }

                    is AsyncErrorEvent -> {
                        // Validation errors return before logging, so only non-validation failures
                        // are logged and then handed on as a Failure.
                        if (result.asyncError.type == ErrorType.VALIDATION) {
                            fragment.showValidationError(result.asyncError)
                            return
                        }
                        fragment.log.onError(Exception("Failed to checked password entered: error=${
                            result.asyncError
                        }"))
                        fragment.handleCheckResult(Failure<String>(result.asyncError))
                    }

                    else -> Unit
                }
                return
            }

            else -> {
                // This branch expects a ParcelableBase; any other type fails the cast.
                val alertResult = value as ParcelableBase

                when (alertResult) {
                    is ButtonAction -> {
                        // A button with no action closes the screen; one with a url resolves it as
                        // a deep link, and a missing url or one the router cannot resolve leaves
                        // the screen open.
                        val action = alertResult.button.action
                        if (action == null) {
                            fragment.closeScreen()
                            return
                        }
                        val url = action.url
                        if (url != null) {
                            val deepLink = parseDeepLink(url)
                            // The router must be a DeepLinkRouter, otherwise the cast throws
                            // ClassCastException.
                            val route = (EntranceComponentHolder.get().router as DeepLinkRouter).resolve(deepLink)

                            if (route != null) {
                                val activity = fragment.requireActivity()
                                route.open(activity)
                            }
                        }
                        return
                    }

                    else -> {
                        // Any alert result other than ButtonAction closes the screen.
                        fragment.closeScreen()
                    }
                }
            }
        }
    }
}
