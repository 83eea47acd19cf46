package com.bumptech.glide

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

// Compose geometry's Rect(offset, size) builder that R8 merged into the helper file AppHelpersKt.kt
// (d_2), moved out as it stood there: no file calls it, so it stays listed.

/**
 * Right and bottom are offset plus size; an offset of (10, 20) and size 30x40 gives the rect from
 * (10, 20) to (40, 60).
 */
fun Rect(
    offset: Offset,
    size: Size
): Rect = Rect(
    left = offset.x,
    top = offset.y,
    right = offset.x + size.width,
    bottom = offset.y + size.height
)
