package uiutils

import android.content.res.Resources

/** This many density-independent pixels in pixels of the device's screen (rounded down). */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
