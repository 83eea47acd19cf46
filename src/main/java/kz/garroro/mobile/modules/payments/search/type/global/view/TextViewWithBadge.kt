/*
 * Data binding adapter for app:badgeUrl that loads a badge image with Glide and appends it after
 * the TextViewWithBadge's current text as an inline image. The text changes only when loading
 * completes, so the badge appears asynchronously.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView

import androidx.databinding.BindingAdapter
import app.ui.widgets.CenteredImageSpan

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

@BindingAdapter("app:badgeUrl")
fun TextViewWithBadge.setBadge(badgeUrl: String?) {

    // A null or blank URL returns without touching the text, so nothing is loaded or appended.
    if (badgeUrl.isNullOrBlank()) {
        return
    }

    Glide
        .with(context)
        .asBitmap()
        .load(badgeUrl.processIconUrl())
        .into(object : CustomTarget<Bitmap>() {
            // Nothing needs releasing here, because the bitmap is only used to build the span
            // below.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The badge is forced to 29 by 14 dp, converted to pixels, with filtering on for
                // smoother scaling.
                val scaledBitmap =
                    Bitmap.createScaledBitmap(
                        resource,
                        Metrics.DP.toPx(29),
                        Metrics.DP.toPx(14),
                        true
                    )

                val imageSpan = CenteredImageSpan(context, scaledBitmap)

                // The badge image replaces the last of the two appended spaces
                val content = "${text}  "
                val spannable = SpannableString(content)
                spannable.setSpan(imageSpan, spannable.length - 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // BufferType.SPANNABLE keeps the image span on the text that the view stores.
                setText(spannable, TextView.BufferType.SPANNABLE)
            }
        })
}
