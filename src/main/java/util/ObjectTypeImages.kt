package util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import extensions.loadImage

/**
 * Shows [image] by its type (a resource id, drawable, bitmap, url or uri) through the project's
 * [loadImage], with [placeholderRes] while loading, on failure and when there is no image.
 */
fun ImageView.setImageForObjectType(image: Any?, @DrawableRes placeholderRes: Int) = loadImage(image, placeholderRes)
