/*
 * Immutable UI model pairing one avatar letter with its style.
 */
package app.ui.avatar

data class AvatarLetterUiModel(
    val letter: Char,
    val style: AvatarStyle,
)
