/*
 * Watches the new-password input. On every edit it resets the error state of the new and confirm
 * fields, and it shows the new-password hint as helper text only while the input is empty or
 * blank.
 */
package app.changecredentials

import android.text.Editable
import android.text.TextWatcher
import app.databinding.CertificateReplyBinding
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword

class NewPasswordWatcher(
    private val fragment: ChangePasswordFragment,
    private val binding: CertificateReplyBinding,
    private val inputLayout: DsInputPassword
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        with(binding) {
            ChangePasswordFragment.resetFieldStates(
                field = newPasswordField,
                otherField = confirmPasswordField
            )
        }
        inputLayout.apply {
            // Blank text, such as "   ", counts as empty, so the hint comes back.
            if (editable.isNullOrBlank()) {
                helperText = fragment.getString(R.string.new_password_hint)
            } else {
                helperText = null
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
