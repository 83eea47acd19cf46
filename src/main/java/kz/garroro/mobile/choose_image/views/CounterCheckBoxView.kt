/*
 * Round badge text view: a positive counter shows as text on a red circle, and any other value
 * leaves it blank on a grey circle.
 */
package kz.garroro.mobile.choose_image.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kz.garroro.mobile.choose_image.R

class CounterCheckBoxView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0) {
    init {
        setChecked(null)
    }

    /**
     * Null, zero and negative counters all give the grey, empty state; init passes null so the
     * view starts that way.
     */
    fun setChecked(counter: Int?) {
        val text: String?
        if (counter != null && counter > 0) {
            text = counter.toString()
            setBackgroundResource(R.drawable.circle_red)
        } else {
            text = null
            setBackgroundResource(R.drawable.circle_grey)
        }
        setText(text)
    }
}
