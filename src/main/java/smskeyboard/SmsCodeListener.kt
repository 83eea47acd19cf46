package smskeyboard

/**
 * Target of the core_common SmsKeyboardView: a digit key sends its digit as a string, the clear key
 * asks to delete.
 */
interface SmsCodeListener {
    fun onSmsDigitPressed(digit: String)

    fun onDeletePressed()
}
