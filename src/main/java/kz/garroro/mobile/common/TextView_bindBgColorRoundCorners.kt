/*
 * Data-binding adapter that gives a TextView a rounded GradientDrawable background, filled with
 * the colour named by the roundBgColor attribute.
 */
package kz.garroro.mobile.common

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import androidx.databinding.BindingAdapter

import kz.garroro.mobile.R
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

@BindingAdapter("roundBgColor")
fun TextView.bindBgColorRoundCorners(bgColor: String?) {
    val drawable = GradientDrawable()
    drawable.setCornerRadius(Metrics.DP.toPx(4).toFloat())
    bgColor?.let {
        // The string is mapped through getColorResource to the Int colour the drawable needs.
        val color = it.getColorResource()
        drawable.setColor(color)
    } ?: run {
        drawable.setColor(R.color.garroro_white)
    }

    // A new drawable is built on every binding, so no background is shared between views.
    setBackgroundDrawable(drawable)
}
