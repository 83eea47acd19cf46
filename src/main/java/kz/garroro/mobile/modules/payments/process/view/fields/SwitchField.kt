/*
 * A switch row with an icon, a label and an optional description, built from the widget_switch
 * layout and set up by XML attributes or setters. initializeView finds its children by position,
 * so the first child of the layout must hold the icon, then a column with the label and
 * description, then the switch, in that order. Each switch change goes to the one registered
 * callback unless setListenersEnabled(false) is in effect. This lets a caller set value without
 * raising an event.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.IconView
import kz.garroro.mobile.view.widgets.bindIconUrl

class SwitchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var imageView: IconView
    private lateinit var tax: TextView
    private lateinit var taxDescription: TextView
    private lateinit var switchCompat: SwitchCompat
    private var valueChangedCallback: ((ValueChangedEvent<SwitchField, Boolean>) -> Unit)? = null
    private var shouldFireSwitchUpdates = true

    init {
        initializeView(context, attrs)
    }

    fun initializeView(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SwitchField, 0, 0)
        // Inflating with this as the root returns this, so the cast holds.
        val view = View.inflate(context, R.layout.widget_switch, this) as SwitchField
        val l = view.getChildAt(0) as LinearLayout
        imageView = l.getChildAt(0) as IconView
        val l2 = l.getChildAt(1) as LinearLayout
        tax = l2.getChildAt(0) as TextView
        taxDescription = l2.getChildAt(1) as TextView
        switchCompat = l.getChildAt(2) as SwitchCompat
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            if (shouldFireSwitchUpdates) {
                valueChangedCallback?.invoke(
                    ValueChangedEvent(
                        this,
                        isChecked
                    )
                )
            }
        }
        try {
            // If the first attribute of the SwitchField styleable is present it becomes the label;
            // the finally block recycles the array even if that fails.
            typedArray.getString(0)?.let { label = it }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The getter never returns null. Setting null leaves the switch as it is, and a real change
     * fires the callback unless listeners are disabled.
     */
    var value: Boolean?
        get() = switchCompat.isChecked
        set(value) {
            if (value != null) {
                switchCompat.isChecked = value
            }
        }

    var label: String?
        get() = tax.text.toString()
        set(value) {
            tax.text = value
        }

    fun setEnabledField(enabled: Boolean) {
        // Sets both flags, so the switch looks disabled and also ignores taps.
        switchCompat.isClickable = enabled
        switchCompat.isEnabled = enabled
    }

    fun setDescription(description: String?) {
        if (description != null) {
            taxDescription.visibility = VISIBLE
            taxDescription.text = description
        } else {
            // Only null hides the description; an empty string still shows it as a blank line.
            taxDescription.visibility = GONE
        }
    }

    fun onValueChanged(callback: (ValueChangedEvent<SwitchField, Boolean>) -> Unit) {
        valueChangedCallback = callback
    }

    fun setImage(resourceId: String?, serviceId: String?) {
        imageView.visibility = VISIBLE
        // The icon URL comes from a string resource template filled with resourceId, serviceId and
        // the display density name.
        imageView.bindIconUrl(
            context.getString(
                R.string.resources_icons_service_item_url,
                resourceId,
                serviceId,
                Metrics.displayDensityName
            ),
            R.drawable.ic_default_payments
        )
    }

    fun setListenersEnabled(listenersEnabled: Boolean) {
        // For example, setListenersEnabled(false), then value = true, then
        // setListenersEnabled(true) turns the switch on with no callback.
        shouldFireSwitchUpdates = listenersEnabled
    }
}
