package app.typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * The widget text's default typeface (ActionsAdapter kind 13 sets it for every font weight but the
 * bold one): the regular font, as PatternAdapter gives its texts for every weight other than BOLD.
 */
object LoadingView {

    @JvmStatic
    fun defaultTypeface(context: Context): Typeface? = ResourcesCompat.getFont(context, 2131296263)
}
