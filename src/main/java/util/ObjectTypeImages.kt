package util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Shows [image] by its type: a resource id, drawable or bitmap is set directly, anything else (a url
 * or uri) is loaded by Glide with [placeholderRes] while loading and on failure; no image shows
 * [placeholderRes].
 */
fun ImageView.setImageForObjectType(image: Any?, @DrawableRes placeholderRes: Int) {
    when (image) {
        null -> setImageResource(placeholderRes)
        is Int -> setImageResource(image)
        is Drawable -> setImageDrawable(image)
        is Bitmap -> setImageBitmap(image)
        else -> Glide.with(this).load(image).placeholder(placeholderRes).error(placeholderRes).into(this)
    }
}
