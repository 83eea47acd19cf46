/*
 * A labelled switch for subscription notifications that passes user toggles to a registered
 * callback. The init block inflates the layout and takes the label and switch by position from
 * inside its first child. setFieldValue sets the switch from code. Because the listener ignores
 * changes made while the switch isn't pressed, that change reaches no callback. getFieldValue
 * reads the switch's current checked state.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.CustomSwitch

class SubscriptionNotificationField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var switcher: CustomSwitch
    private lateinit var label: TextView
    private var valueChangedCallback: ((ValueChangedEvent<SubscriptionNotificationField, Boolean>) -> Unit)? =
        null

    init {
        val view = inflate(context, R.layout.widget_subscription_notification, this) as SubscriptionNotificationField
        val rootLayout = view.getChildAt(0) as LinearLayout
        label = rootLayout.getChildAt(0) as TextView
        switcher = rootLayout.getChildAt(1) as CustomSwitch
        switcher.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only changes made by the user are reported
            if (buttonView.isPressed) {
                updateValue(isChecked)
            }
        }
    }

    fun onValueChanged(callback: (ValueChangedEvent<SubscriptionNotificationField, Boolean>) -> Unit) {
        valueChangedCallback = callback
    }

    fun setLabel(label: String?) {
        this.label.text = label
    }

    fun setFieldValue(value: Boolean) {
        switcher.setCheck(value)
    }

    fun getFieldValue(): Boolean {
        return switcher.isChecked
    }

    /**
     * With no callback registered, the toggle is simply not reported.
     */
    private fun updateValue(value: Boolean) {
        valueChangedCallback?.invoke(ValueChangedEvent(this, value))
    }
}
