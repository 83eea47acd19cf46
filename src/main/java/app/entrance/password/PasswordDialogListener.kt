package app.entrance.password

import entrance.password.SetPasswordFragment

/**
 * The OK button of SetPasswordFragment's mismatch alert (app.ui.adapters.ClickHandler kind 3 passes kind 2).
 * Chosen from the registration twin, RegistrationPasswordSetFragment, whose mismatch alert's OK clears both
 * fields and puts the focus back on the first; no other kind is built.
 */
class PasswordDialogListener(private val fragment: SetPasswordFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            2 -> {
                fragment.binding?.firstField?.setFieldValue(null)
                fragment.binding?.secondField?.setFieldValue(null)
                fragment.binding?.firstField?.requestFocus()
            }
        }
    }
}
