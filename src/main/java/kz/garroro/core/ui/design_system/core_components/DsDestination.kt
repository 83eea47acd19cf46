/*
 * Fixed-size image view with a preset background, icon and tint, whose type switches between a
 * raised circular look and a flat transparent one. The type is read from the layout attribute and
 * kept across state saves. Each assignment restyles the view through the setter.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import savedstate.DestinationType
import app.ui.bridge2.DropdownPaymentSavedState
import styles.InputSumStyleable

class DsDestination @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs, 0) {

    var type: DestinationType = DestinationType.Circle
        set(value) {
            // Tint and elevation are applied before the field is stored; Circle raises the view to
            // an elevation of 2, and Transparent drops it to 0.
            when (value) {
                DestinationType.Transparent -> {
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, 2131099752))
                    elevation = 0f
                }

                DestinationType.Circle -> {
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, 2131099676))
                    elevation = 2f
                }
            }
            field = value
        }

    init {
        // Both sides use the same dimension, so the view starts out square.
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelSize(2131165209),
            resources.getDimensionPixelSize(2131165209)
        )
        setBackgroundResource(2131230913)
        setImageResource(2131231283)
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131099728))
        scaleType = ImageView.ScaleType.CENTER

        context.obtainStyledAttributes(attrs, InputSumStyleable.DsDestination, 0, 0).apply {
            // Attribute value 1 gives Transparent, while 0 and any unknown value give Circle, so
            // the setter always runs once during construction.
            type = when (this.getInt(0, 0)) {
                0 -> DestinationType.Circle
                1 -> DestinationType.Transparent
                else -> DestinationType.Circle
            }
        }.recycle()
    }

    override fun onSaveInstanceState(): Parcelable =
        DropdownPaymentSavedState(super.onSaveInstanceState()).apply { type = this@DsDestination.type }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is DropdownPaymentSavedState) {
            super.onRestoreInstanceState(state.superState)
            // A saved state without a type leaves the type chosen during construction in place.
            state.type?.let { type = it }
        } else super.onRestoreInstanceState(state)
    }
}
