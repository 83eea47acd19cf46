package listerror

import android.graphics.drawable.Drawable

/**
 * What a list's empty view shows: an icon and a message.
 */
class EmptyState(
    val icon: Drawable?,
    val message: String?,
)
