/*
 * A callable bound to a dialog: index 0 returns a subtitle string picked by the reset flag, while
 * any other index shows the PIN input and returns Unit.
 */
package app.security.settings

class PinCodeAction(
    val owner: BasePinCodeDialog,
    val index: Int,
) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> {
            if (owner.isResetFlow())
                owner.getString(R.string.id_resetPasscodeSubtitle)
            else
                owner.getString(R.string.id_confirmPasscode)
        }

        1 -> {
            owner.showPinInput()
            Unit
        }

        else -> {
            owner.showPinInput()
            Unit
        }
    }
}
