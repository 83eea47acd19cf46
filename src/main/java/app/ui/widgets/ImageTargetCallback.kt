/*
 * Receives a bitmap loaded by Glide and applies it to the target view, with mode choosing both the
 * type target is cast to and how the bitmap is used: as an image span after a badge text view's
 * text, as an input card's start icon, as an image button's picture, or as a constraint layout's
 * background. A target of the wrong type for its mode fails with a ClassCastException.
 * onLoadCleared does nothing for any mode.
 */
package app.ui.widgets

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.ui.dialog.ViewUtils

class ImageTargetCallback(
    private val target: View,
    private val mode: Int
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (mode) {
            0 -> {
                // The bitmap is scaled with filtering to 30 by 16 dp before being wrapped in the
                // span.
                val decodedBitmap = Bitmap.createScaledBitmap(resource, ViewUtils.dpToPx(30), ViewUtils.dpToPx(16), true)
                val textView = target as TextViewWithBadge
                val context = textView.getContext()
                val centeredImageSpan = CenteredImageSpan(context, decodedBitmap)
                // The last appended space carries the image span.
                val string = "${textView.getText()}  "
                val spannableString = SpannableString(string)
                spannableString.setSpan(centeredImageSpan, spannableString.length - 1, spannableString.length, 33)
                textView.setText(spannableString, TextView.BufferType.SPANNABLE)
            }

            1 -> {
                val decodedBitmap = resource
                val inputCard = target as DsInputCard2
                val decodedDrawable = BitmapDrawable(inputCard.getResources(), decodedBitmap)
                val textInputLayout = inputCard.textInputLayout
                // Clearing the tint list lets the bitmap's own colours show instead of the
                // layout's icon tint.
                textInputLayout.setStartIconTintList(null)
                textInputLayout.setStartIconDrawable(decodedDrawable)
            }

            2 -> {
                val decodedBitmap = resource
                (target as AppCompatImageButton).setImageBitmap(decodedBitmap)
            }

            else -> {
                val decodedBitmap = resource
                val constraintLayout = target as ConstraintLayout
                val decodedDrawable = BitmapDrawable(constraintLayout.getResources(), decodedBitmap)
                constraintLayout.setBackground(decodedDrawable)
            }
        }
    }

    override fun onLoadCleared(drawable: Drawable?) {
        when (mode) {
        }
    }
}
