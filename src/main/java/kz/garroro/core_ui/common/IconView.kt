/*
 * Image view that reads a placeholder, an initial image and a circle-placeholder flag from XML
 * attributes, and loads any image source through Glide scaled centerInside.
 */
package kz.garroro.core_ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import resources.Styleables

class IconView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    var placeholder: Drawable? = null
    var circlePlaceholder = false

    init {
        context.obtainStyledAttributes(attrs, Styleables.IconView).run {
            try {
                // Index 2 is read before index 1, so placeholder is assigned before the initial
                // load starts; circlePlaceholder is set only afterwards.
                getDrawable(2)?.let {
                    placeholder = it
                }

                getDrawable(1)?.let {
                    loadImage(img = it)
                }

                circlePlaceholder = getBoolean(0, false)
            } finally {
                // In finally, so the TypedArray is recycled even if reading an attribute throws.
                recycle()
            }
        }
    }

    fun loadImage(img: Any?) {
        Glide.with(context)
            .load(img)
            .centerInside()
            .into(this)
    }
}
