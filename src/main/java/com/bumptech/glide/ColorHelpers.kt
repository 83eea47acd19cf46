package com.bumptech.glide

import android.graphics.Color

// Moved from the merged helper file AppHelpersKt.kt (d_2), whose other members wait on classes
// that stand nowhere; this is the one member its nine view users call.

/**
 * Any unparsable string, including an empty one, returns 0, which is fully transparent black.
 */
fun parseColorOrDefault(colorString: String): Int {
    return try {
        Color.parseColor(colorString)
    } catch (e: Exception) {
        0
    }
}
