package ui.action

import base.error.BaseErrorAction
import effects.ScreenEffect

/**
 * Shows an alert titled by a string resource of the app; with no actions it has one default
 * button.
 */
data class ShowLocalAlert @JvmOverloads constructor(
    val titleId: Int,
    val actions: List<BaseErrorAction> = emptyList()
) : ScreenEffect
