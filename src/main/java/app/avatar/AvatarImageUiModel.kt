/*
 * Immutable avatar display state, whose defaults give size S with a placeholder shown.
 */
package app.avatar

import app.banner3.AvatarSize

data class AvatarImageUiModel(
    val image: Any? = null,
    val placeholderResId: Int = 0,
    val size: AvatarSize = AvatarSize.S,
    val hasPlaceholder: Boolean = true,
)
