/*
 * Image view for illustrations that adds no behavior, passing context and attributes on with a
 * default style attribute of 0.
 */
package kz.garroro.core.ui.design_system

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class DsIllustration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): AppCompatImageView(context, attrs, 0)
