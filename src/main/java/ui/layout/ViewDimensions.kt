/*
 * Reads a dimension resource as whole pixels through the view's context.
 */
package ui.layout

import androidx.annotation.DimenRes
import android.view.View as BaseView

fun BaseView.resolveDimensionPixelSize(@DimenRes resId: Int) =
    context.resources.getDimensionPixelSize(resId)
