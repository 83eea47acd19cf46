/*
 * Serves the change-password screen's callbacks. It toggles the button bar on async state, checks
 * the three password fields before starting the password change, routes alert buttons and closes
 * the session on failure. The invoke method casts its argument to the type the mode expects and
 * dispatches to a private handler. All of them act on the fragment's binding and view model.
 */
package app.changecredentials

import android.view.View
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.alert.handleAlertButton
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.dispatch2.InputState2
import entrance2.EntranceComponentHolder
import app.user.session.UserSession
import screen.closeScreen
import fragments.getCallerMode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.credentials.ChangePasswordJob

// One instance per fragment callback; mode selects which callback is served.
class PasswordScreenHandler(
    private val fragment: ChangePasswordFragment,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * A wrong argument type for the mode throws a ClassCastException. Mode 0 expects a Pair of Int
     * and Boolean, mode 1 a View, and 2 or any other value a ParcelableBase.
     */
    override fun invoke(argument: Any?) {
        when (mode) {
            0 -> {
                with(argument as Pair<*, *>) {
                    onAsyncState(first as Int, second as Boolean)
                }
            }
            1 -> handleClick(argument as View)
            2 -> prepareMapper(argument as ParcelableBase)
            else -> handleFail(argument as ParcelableBase)
        }
    }

    private fun onAsyncState(state: Int, emptyField: Boolean) {
        with(fragment) {
            // Only state 4 with an empty field hides the bar. INVISIBLE keeps its layout space.
            // Every other case shows it.
            if (state == 4) {
                when (emptyField) {
                    true -> binding?.buttonBar?.visibility = View.INVISIBLE
                    false -> binding?.buttonBar?.visibility = View.VISIBLE
                }
            } else {
                binding?.buttonBar?.visibility = View.VISIBLE
            }

        }
    }

    private fun handleClick(view: View) {
        checkNewPasswords()
    }

    private fun prepareMapper(param: ParcelableBase) {
        with(fragment) {
            when (param) {
                is ButtonAction -> {
                    // A button with no action just closes the screen, and so does any parameter
                    // that is not a ButtonAction.
                    if (param.button.action == null) {
                        closeScreen()
                    } else {
                        handleAlertButton(
                            param.button,
                            EntranceComponentHolder.component.service,
                            this.requireActivity(),
                            this.getCallerMode(),
                            startedFrom
                        )
                    }
                }
                else -> closeScreen()
            }
        }
    }

    /**
     * The checks run in order and stop at the first problem, so only one field gets an error. A
     * mismatch is the exception and marks both new and confirm. For example, old "a", new "b" and
     * an empty confirm flags only the confirm field.
     */
    private fun checkNewPasswords() {
        with(fragment) {
            val operation1 = binding?.oldPasswordField?.editText?.text
            val operation2 = binding?.newPasswordField?.editText?.text
            val operation3 = binding?.confirmPasswordField?.editText?.text

            if (operation1.isNullOrBlank()) {
                binding?.oldPasswordField?.setState(InputState2.ERROR)
                binding?.oldPasswordField?.helperText =
                    getString(R.string.edit_confirmation_code_prompt)
            } else if (operation2.isNullOrBlank()) {
                binding?.newPasswordField?.setState(InputState2.ERROR)
                binding?.newPasswordField?.helperText =
                    getString(R.string.change_password_error_empty)
            } else if (operation3.isNullOrBlank()) {
                binding?.confirmPasswordField?.setState(InputState2.ERROR)
                binding?.confirmPasswordField?.helperText =
                    getString(R.string.change_password_field_hint)
            } else if (operation2.toString() != operation3.toString()) {
                binding?.newPasswordField?.setState(InputState2.ERROR)
                binding?.confirmPasswordField?.setState(InputState2.ERROR)
                binding?.newPasswordField?.helperText = getString(R.string.auth_password_match)
                binding?.confirmPasswordField?.helperText =
                    getString(R.string.auth_password_match)
            } else {
                // The texts are read again at launch time. The job is built, then invoked on the
                // IO dispatcher inside the view model's scope, so it is not tied to the fragment's
                // view.
                credentialsViewModel.viewModelScope.launch(Dispatchers.IO) { ChangePasswordJob(credentialsViewModel,
                    binding?.oldPasswordField?.editText?.text.toString(),
                    binding?.newPasswordField?.editText?.text.toString()
                )() }
            }
        }
    }

    /**
     * The error argument is not read. Any failure closes the session as AUTH_BLOCKED before the
     * screen closes.
     */
    private fun handleFail(error: ParcelableBase) {
        with(fragment) {
            (EntranceComponentHolder.component.appSettings as UserSession).closeSession(
                SessionCloseInfo(AnalyticsEventType.AUTH_BLOCKED)
            )
            closeScreen()
        }
    }
}
