/*
 * Row with an icon, a title, an optional description and a switch. The title can come from the
 * first attribute of SwitchFieldAttrs in XML. Switch changes reach onCheckedChanged only while
 * listenersEnabled is true, so callers can set value without triggering the callback.
 */
package kz.garroro.mobile.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.image.SwitchFieldAttrs
import app.scenario3.IconBinder
import kz.garroro.core_ui.common.IconView

class SwitchField(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val imageView: IconView
    private val tax: TextView
    private val taxDescription: TextView
    private val switchCompat: SwitchCompat

    var listenersEnabled = true
    var onCheckedChanged: ((Boolean) -> Unit)? = null

    init {
        // The attributes are read before inflation and recycled in the finally block below, even
        // if reading the label throws.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, SwitchFieldAttrs, 0, 0)
        inflate(context, R.layout.switch_widget_layout, this)

        // The children are found by position: icon, then a details column holding the title and
        // description, then the switch.
        val container = (getChildAt(0) as LinearLayout)

        imageView = container.getChildAt(0) as IconView
        val details = container.getChildAt(1) as LinearLayout
        tax = details.getChildAt(0) as TextView
        taxDescription = details.getChildAt(1) as TextView
        switchCompat = container.getChildAt(2) as SwitchCompat
        // The listener fires for user toggles and for programmatic ones through value, which is
        // why listenersEnabled exists to suppress the second kind.
        switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
            if (listenersEnabled) {
                onCheckedChanged?.invoke(isChecked)
            }
        }
        try {
            // Assigning label here works because that property has no backing field and tax has
            // already been assigned above.
            typedArray.getString(0)?.let { label ->
                this.label = label
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The getter never returns null; assigning null leaves the switch unchanged.
     */
    var value: Boolean?
        get() = switchCompat.isChecked
        set(value) {
            value?.let {
                switchCompat.isChecked = it
            }
        }

    fun setDescription(desc: String?) {
        desc?.let {
            taxDescription.visibility = View.VISIBLE
            taxDescription.text = it
        } ?: run {
            taxDescription.visibility = View.GONE
        }
    }

    var label: String?
        get() = tax.text.toString()
        set(text) {
            tax.text = text
        }


    /**
     * Both flags are cleared so the switch neither reacts to taps nor looks active.
     */
    fun setEnabledField(enabled: Boolean) {
        switchCompat.isClickable = enabled
        switchCompat.isEnabled = enabled
    }

    fun setImage(imageUrl: String?) {
        // The icon is made visible whether or not imageUrl is null.
        imageView.visibility = View.VISIBLE
        IconBinder.loadIcon(imageView, imageUrl)
    }
}
