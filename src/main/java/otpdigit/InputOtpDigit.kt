package otpdigit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import util.dpToPx

/**
 * One cell of the design system's OTP row (DsInputOtp): the digit typed into it, centred, and
 * under it a bar, thicker and darker on the cell that takes the next digit (the indication).
 * DsInputOtp makes one per digit, sets the value and the indication, and invalidates it; the sizes and
 * colours drawn are chosen here, the callers tell none.
 */
class InputOtpDigit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var digitValue = ""

    private var hasIndication = false

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.text_primary)
        textAlign = Paint.Align.CENTER
        textSize = dpToPx(28).toFloat()
    }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The digit shown in the cell; "" leaves it empty. */
    fun setDigitValue(value: String) {
        digitValue = value
    }

    /** Whether this cell is the one the next digit goes to. */
    fun setHasIndication(value: Boolean) {
        hasIndication = value
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (digitValue.isNotEmpty()) {
            val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(digitValue, width / 2f, baseline, textPaint)
        }
        val barHeight = dpToPx(if (hasIndication) 2 else 1).toFloat()
        barPaint.color = ContextCompat.getColor(
            context,
            if (hasIndication) R.color.Element_FillDark else R.color.ds_outline_button_border,
        )
        canvas.drawRect(0f, height - barHeight, width.toFloat(), height.toFloat(), barPaint)
    }
}
