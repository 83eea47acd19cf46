package helpers

import android.graphics.Typeface

/**
 * The font callback that R8 merged into AppHelpers (Material's TextAppearanceFontCallback:
 * font retrieval failed with a reason, font retrieved), split out as it stood there. The app's font
 * callbacks extend the built app.util3.AppHelpers.
 */
abstract class TextAppearanceFontCallback {

    abstract fun setStyle(layout: Int)

    abstract fun setTypeface(font: Typeface?, weight: Boolean)
}
