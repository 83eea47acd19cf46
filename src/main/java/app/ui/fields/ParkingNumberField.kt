/*
 * Combines a masked parking-number input with a zone spinner and an error label, and
 * setLocationFiledData switches the view according to a BaseVariant state. The small and full
 * states close the dropdown, and the full state also adds an end icon. Other states fill the
 * spinner's adapter with a placeholder, an error or the found items, then open the dropdown. Field
 * value, text callbacks, hint dismissal, clearing and errors go to the masked input.
 */
package app.ui.fields

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.form2.BaseVariant
import app.form2.EmptyVariant
import app.form2.ErrorResult
import app.form2.ErrorResult2
import app.form2.FullVariant
import app.form2.ItemResult
import app.form2.ParkingNumbersResult
import app.form2.SizeSmall
import app.form2.StyleDefault
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import kz.garroro.mobile.payments.process.view.fields.MaskedEditTextParkingNumber
import logging.wrapClassOf

class ParkingNumberField : LinearLayout, ErrorDisplay<String>, CallbackHost<String?> {
    /**
     * This and the other lateinit views must be assigned before any method here is called, because
     * reading a lateinit property before assignment throws.
     */
    lateinit var parkingField: MaskedEditTextParkingNumber
    lateinit var zoneSpinner: Spinner
    lateinit var errorView: TextView
    lateinit var adapter: PickerAdapter

    var customValueChangedListener: ((String) -> Unit)? = null
    override fun getFieldValue(): String? = parkingField.maskedTextValue
    override fun setFieldValue(value: String?) = parkingField.setTextValue(value)
    @JvmField var geoLocationClickListener: (() -> Unit)? = null

    var analyticsCallback: ((Pair<String, Int>) -> Unit)? = null
    override fun setBackground(resid: Int) {}

    constructor(context: Context) : super(context)

    // Closes an open dropdown by calling the spinner's hidden onDetachedFromWindow.
    fun closeSpinner(spinner: Spinner) {
        // Any reflection failure, such as the method being absent, is caught and only logged at
        // debug level.
        try {
            zoneSpinner.isEnabled = true
            zoneSpinner.isFocusable = true

            val onDetachedFromWindow =
                Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
            onDetachedFromWindow.isAccessible = true
            onDetachedFromWindow.invoke(spinner)
        } catch (ex: Exception) {
            spinner.wrapClassOf().debug("can't to invoke method onDetachedFromWindow")
        }
    }

    fun setAnalyticsCallback(callback: (Pair<String, Int>) -> Unit) {
        analyticsCallback = callback
    }

    fun setCustomValueChanged(callback: (String) -> Unit) {
        customValueChangedListener = callback
    }

    fun setGeoLocationClickListener(callback: () -> Unit) {
        geoLocationClickListener = callback
    }

    /**
     * Turns off parkingField's callback flag, animates the hint and clears text and error before
     * the new state is applied.
     */
    fun setLocationFiledData(state: BaseVariant) {
        parkingField.shouldCallbackInvoke = false
        parkingField.animateHint(true, true)
        clear()

        val listView: List<Any?>

        when (state) {
            is SizeSmall -> closeSpinner(zoneSpinner)
            is FullVariant -> {
                closeSpinner(zoneSpinner)

                val drawable =
                    ContextCompat.getDrawable(context, 2131231417)

                // The end icon and its click forwarding are set only when the drawable resolves.
                if (drawable != null) {
                    parkingField.setEndIcon(drawable)
                    parkingField.setEndIconClickListener(ForwardingCallback(this, 0))
                }

                // In the full state, focus and click forwarding from the list states are removed.
                parkingField.setTextFieldOnFocusChangedCallback(null)
                setOnClickListener(null)
            }

            else -> {
                // EmptyVariant gives one default-style item, ErrorResult one error item, and
                // ParkingNumbersResult one item per number; any other variant empties the list.
                listView = when (state) {
                    is EmptyVariant -> listOf(StyleDefault.INSTANCE)
                    is ErrorResult -> listOf(
                        ErrorResult2(state.error)
                    )

                    is ParkingNumbersResult -> state.parkingNumbers
                        .map { parkingNumber -> ItemResult(parkingNumber) }

                    else -> emptyList()
                }

                // The list is loaded through addAll and also kept in items, and the adapter is
                // refreshed before the dropdown opens.
                adapter.clear()
                adapter.addAll(listView)
                adapter.items = listView
                adapter.notifyDataSetChanged()

                // Opens the dropdown in code, so the results show without a tap.
                zoneSpinner.performClick()

                // In list states, focus changes on the input and clicks on the whole field are
                // forwarded back to this view.
                parkingField.setTextFieldOnFocusChangedCallback(
                    ForwardingCallback(this, 1)
                )

                setOnClickListener(
                    ClickDelegate(
                        this,
                        0
                    )
                )
            }
        }
    }

    override fun setCallback(callback: (String?) -> Unit) {
        parkingField.setTextChangeListener(callback)
    }

    override fun dismiss() {
        parkingField.animateHint(true, true)
    }

    /**
     * Also hides the error label that setError showed.
     */
    override fun clear() {
        parkingField.clear()
        errorView.visibility = View.GONE
    }

    /**
     * Clears the input's own error first, so only errorView shows the message; a null message
     * leaves errorView as it was, so clear is needed to hide it.
     */
    override fun setError(errorMsg: String?) {
        parkingField.setError(null)

        if (errorMsg == null) return

        errorView.text = errorMsg
        errorView.visibility = View.VISIBLE
    }
}
