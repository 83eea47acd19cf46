package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kz.garroro.mobile.R

class IconView : AppCompatImageView {

    var placeholder: Drawable? = null
    var isCirclePlaceholder = false


    constructor(context: Context) : super(context)

    /**
     * Only constructors that receive an AttributeSet read styleable values; the code-only
     * constructor keeps the defaults.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initWithAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initWithAttrs(attrs)
    }

    private fun initWithAttrs(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.IconView).also { typedArray ->
            try {
                // Attribute indexes follow the order of the IconView styleable entries; index 1 is
                // the placeholder and index 0 the circle flag.
                typedArray.getDrawable(1)?.also {
                    placeholder = it
                }
                isCirclePlaceholder = typedArray.getBoolean(0, false)
            } finally {
                // Recycled in finally so the TypedArray is released even when reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
    }
}
