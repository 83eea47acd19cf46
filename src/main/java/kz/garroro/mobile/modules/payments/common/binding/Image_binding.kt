/*
 * Lets data-binding layouts set an ImageView's bitmap through a setBitmap attribute, passing null
 * on unchanged.
 */
package kz.garroro.mobile.modules.payments.common.binding

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("setBitmap")
fun ImageView.bindSetBitmap(bitmap: Bitmap?) {
    setImageBitmap(bitmap)
}
