/*
 * Switch row with an icon, a label, an optional description and a toggle, inflated from
 * widget_switch with children found by position. User toggles reach onValueChanged only while
 * listeners are enabled. A caller can call setListenersEnabled(false) around setValue to set the
 * switch without triggering its own callback. The label can also come from the first attribute of
 * PinStyleables.switchField at construction.
 */
package kz.garroro.mobile.feature_payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import appcore.AppHolder
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.R
import styleables.PinStyleables

class SwitchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    private lateinit var imageView: IconView
    private lateinit var tax: TextView
    private lateinit var taxDescription: TextView
    private lateinit var switchCompat: SwitchCompat

    var onValueChanged: ((checked: Boolean) -> Unit)? = null
    /**
     * Read on each checked change, so muting applies from the next toggle on.
     */
    private var listenersEnabled: Boolean = true

    val label: String get() = tax.text.toString()
    /**
     * Always the switch's checked state; despite the nullable type it never yields null here.
     */
    val value: Boolean? get() = switchCompat.isChecked

    init {
        // Obtained before inflation and recycled in the finally block, so the array is released
        // even if setLabel throws.
        val arr = context.theme.obtainStyledAttributes(attrs, PinStyleables.switchField, 0, 0)

        View.inflate(context, R.layout.widget_switch, this)

        (getChildAt(0) as LinearLayout).let {
            // Position-based lookups require the icon, a text column and the switch as the outer
            // row's children in that order.
            imageView = it.getChildAt(0) as IconView
            tax = (it.getChildAt(1) as LinearLayout).getChildAt(0) as TextView
            taxDescription = (it.getChildAt(1) as LinearLayout).getChildAt(1) as TextView
            switchCompat = it.getChildAt(2) as SwitchCompat
            switchCompat.setOnCheckedChangeListener { _, isChecked ->
                if (listenersEnabled) onValueChanged?.invoke(isChecked)
            }
        }

        try {
            // Without the attribute the label keeps the layout's text.
            arr.getString(0)?.let { setLabel(it) }
        } finally {
            arr.recycle()
        }
    }

    fun setEnabledField(enabled: Boolean) {
        // Changing both clickability and enabled state blocks taps and shows the switch as
        // disabled.
        switchCompat.isClickable = enabled
        switchCompat.isEnabled = enabled
    }

    fun setImage(iconUrl: String?) {
        // The icon becomes visible on every call, even with a null url; nothing in this class
        // hides it again.
        imageView.visibility = View.VISIBLE
        AppHolder.loadImage(imageView, iconUrl)
    }

    fun setLabel(value: String?) {
        tax.text = value
    }

    fun setDescription(description: String?) {
        if (description != null) {
            taxDescription.visibility = VISIBLE
            taxDescription.text = description
        } else {
            // Null hides the description so no empty line remains.
            taxDescription.visibility = GONE
        }
    }

    fun setValue(value: Boolean?) {
        // Null leaves the switch as it is; a real value fires the change listener only if the
        // checked state actually changes.
        value ?: return
        switchCompat.isChecked = value
    }

    fun setListenersEnabled(listenersEnabled: Boolean) {
        this.listenersEnabled = listenersEnabled
    }
}
