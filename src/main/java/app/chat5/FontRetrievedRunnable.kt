package app.chat5

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat.FontCallback

/**
 * androidx.core's ResourcesCompat.FontCallback success post (callbackSuccessAsync: hands the typeface to
 * onFontRetrieved on the handler), which R8 merged into DispatchRunnable as kind 5, split out as it stood there.
 * No project file builds DispatchRunnable with this kind, so it stays listed.
 */
class FontRetrievedRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            /* 5 */ 5 -> {
                val callback = target as FontCallback
                val typeface = argument as Typeface

                callback.onFontRetrieved(typeface)
            }
        }
    }
}
