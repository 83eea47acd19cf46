package ui.action

import effects.ScreenEffect

/**
 * Opens the SMS code dialog; smsType picks how the code is read, smsLengthType its length.
 */
data class ShowSmsDialog(val smsType: String?, val smsLengthType: String?) : ScreenEffect
