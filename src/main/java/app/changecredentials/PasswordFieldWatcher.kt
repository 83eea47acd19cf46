/*
 * Watches an old or confirm password input. After each edit it clears the error state through the
 * fragment's shared reset helper, so a shown error goes away once the user types again.
 */
package app.changecredentials

import android.text.Editable
import android.text.TextWatcher
import app.databinding.CertificateReplyBinding

class PasswordFieldWatcher(
    fragment: ChangePasswordFragment,
    private val binding: CertificateReplyBinding,
    private val mode: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Mode 0 resets only the old-password field. Every other mode value resets the confirm
        // field and passes the new-password field as its partner.
        when (mode) {
            0 -> {
                with(binding) {
                    ChangePasswordFragment.resetFieldStates(
                        field = oldPasswordField,
                        otherField = null
                    )
                }
            }
            else -> {
                with(binding) {
                    ChangePasswordFragment.resetFieldStates(
                        field = confirmPasswordField,
                        otherField = newPasswordField
                    )
                }
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
