package ui.action

import effects.ScreenEffect

/**
 * The SMS code was accepted.
 */
object SuccessEffect : ScreenEffect
