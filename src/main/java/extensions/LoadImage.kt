@file:JvmName("LoadImage")

package extensions

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads [image] (a url, resource id, drawable or bitmap, as Glide takes it) into the view;
 * [placeholderRes] shows while it loads, when it fails and when [image] is null.
 */
fun ImageView.loadImage(image: Any?, placeholderRes: Int) {
    Glide.with(this).load(image).placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes).into(this)
}
