/*
 * Turns taps on an inflated keypad layout into calls on an SmsCodeListener target. Every direct
 * child shares one click listener, which reads the tapped ImageView's content description: the
 * clear string sends a delete, and a numeric description sends that number as a digit. setTarget
 * and the target property write the same field, and a tap that arrives before any target is set is
 * dropped.
 */
package kz.garroro.mobile.core_common.smsdialog.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.core_common.R
import smskeyboard.SmsCodeListener

public final class SmsKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private var targetListener: SmsCodeListener? = null

    private val listener =
        View.OnClickListener { view ->
            val buttonStr = (view as? ImageView)?.contentDescription ?: null
            // The description is parsed and printed again, so "7" is sent as "7" and "07" as "7";
            // a description that is not a number yields null and sends no digit.
            val symbol = buttonStr?.toString()?.toIntOrNull()
            // Clear or add
            if (buttonStr.toString().equals(view.context.getString(R.string.sms_keyboard_clear))) {
                targetListener?.onDeletePressed()
            } else {
                symbol?.toString()?.let { targetListener?.onSmsDigitPressed(it) }
            }
        }

    init {
        View.inflate(context, R.layout.view_sms_keyboard, this)

        // Only direct children of this view get the listener; views nested deeper in the inflated
        // layout get none.
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(listener)
        }

        // Forcing this view to be centred
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setBackgroundColor(ContextCompat.getColor(context, R.color.default_oyster))
        params.gravity = Gravity.CENTER
        this.layoutParams = params
    }

    /**
     * SmsKeyboardView forwards its input to this target
     */
    public fun setTarget(targetListener: SmsCodeListener) {
        this.targetListener = targetListener
    }

    /** The target as a property, for the Kotlin callers that assign `target` (SmsCodeDialogFragment). */
    public var target: SmsCodeListener?
        @JvmName("target") get() = targetListener
        @JvmName("target") set(value) {
            targetListener = value
        }
}
