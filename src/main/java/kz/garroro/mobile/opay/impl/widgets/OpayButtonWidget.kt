/*
 * Pay button that switches between its normal layout and an animated success mark; both states
 * hide the process view. setTitle falls back to state when no title is given, so state should be
 * set before a null title arrives.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import binding.OpayButtonWidgetBinding
import extensions.show
import kz.garroro.mobile.R
import model.ButtonState
import screen.ButtonCallback

class OpayButtonWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: OpayButtonWidgetBinding
    var state: ButtonState? = null
    var onAction: ((Any?) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.opay_button_widget, this)
        binding = OpayButtonWidgetBinding.bind(view)
    }

    fun showDefaultState() {
        binding.buttonLayout.visibility = VISIBLE
        binding.btnSuccess.visibility = GONE
        binding.btnProcess.visibility = GONE
    }

    fun showSuccess(callback: ButtonCallback) {
        binding.buttonLayout.visibility = GONE
        binding.btnProcess.visibility = GONE

        // The mark starts transparent and collapsed, then grows to full size over 200 ms; the
        // callback runs only when the animation ends, so callers continue once the mark is fully
        // shown.
        binding.btnSuccess.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            show()
            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        callback.invoke()
                    }
                })
        }
    }

    fun setTitle(title: String?) {
        // A null title takes the state's title; with no state either, the text is cleared.
        binding.buttonTitle.text = title ?: state?.title
    }
}
