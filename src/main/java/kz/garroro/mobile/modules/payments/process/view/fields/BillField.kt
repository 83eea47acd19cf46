/*
 * Builds one payment bill row by inflating widget_bill_field and picking out its child views by
 * position: a main payment switch, a details block with a debt switch, a recalculation switch and
 * an amount field, and a detailed-info block. Callers fill it through setters that pass text,
 * values, visibility and attribute modes on to those children. They also register listeners, which
 * are attached directly to the child widgets. Checking or unchecking the payment via
 * setPaymentChecked shows or collapses the whole details block. Every lookup depends on the fixed
 * order of children in the layout, so reordering the XML breaks the casts and the visibility
 * toggles.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.ChangeMeterClickedEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed
import kz.garroro.mobile.view.ValueChangedEvent

class BillField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var switchField: SwitchField
    private lateinit var amountField: AmountDetailField
    /**
     * Internal rather than private, so code elsewhere in the module can reach the debt and
     * recalculation switches directly.
     */
    internal lateinit var debtSwitch: SwitchField
    internal lateinit var recalcSwitch: SwitchField
    private lateinit var editPaymentContainer: View
    private lateinit var billDetails: LinearLayout
    private lateinit var detailedInfo: DetailedInfoField
    /**
     * Stays null until onClickAction is called; until then, clicks on the edit-payment text do
     * nothing.
     */
    private var clickActionCallback: ((View) -> Unit)? = null

    init {
        // Inflation attaches the layout to this view, so the child lookups below only work after
        // this call.
        inflate(context, R.layout.widget_bill_field, this)

        orientation = VERTICAL

        // The inflated root is child 0 of this view. Inside it, the main switch, details and
        // detailed info sit at indices 0, 2 and 3, and index 1 is skipped.
        with(getChildAt(0) as LinearLayout) {
            switchField = getChildAt(0) as SwitchField
            billDetails = getChildAt(2) as LinearLayout
            detailedInfo = getChildAt(3) as DetailedInfoField
        }
        // The debt switch, recalculation switch and amount field sit at even indices 0, 2 and 4.
        // The siblings at odd indices 1, 3 and 5 are shown and hidden together with them by the
        // visibility setters.
        debtSwitch = billDetails.getChildAt(0) as SwitchField
        recalcSwitch = billDetails.getChildAt(2) as SwitchField
        amountField = billDetails.getChildAt(4) as AmountDetailField
        editPaymentContainer = billDetails.findViewById(R.id.payment_edit_container)
        // The listener looks up clickActionCallback when the click happens, so a callback
        // registered after construction still takes effect.
        billDetails.findViewById<TextView>(R.id.payment_edit)
                .setOnClickListener { clickActionCallback?.invoke(it) }
    }

    /**
     * The getter reads this view's own isEnabled, while the setter only changes the child widgets.
     * Reading editMode therefore does not reflect the last value assigned.
     */
    var editMode: EditMode
        get() = if (isEnabled) EditMode.EDITABLE else EditMode.READONLY
        set(value) {
            when (value) {
                EditMode.READONLY -> {
                    switchField.setEnabledField(false)
                    debtSwitch.setEnabledField(false)
                    recalcSwitch.setEnabledField(false)
                    // Only the READONLY branch touches the amount field. Switching back to
                    // EDITABLE re-enables the three switches but leaves the amount field as it
                    // was.
                    amountField.setEnabled(false)
                }
                EditMode.EDITABLE -> {
                    switchField.setEnabledField(true)
                    debtSwitch.setEnabledField(true)
                    recalcSwitch.setEnabledField(true)
                }
                else -> {
                    // editMode is not relevant for other values
                }
            }
        }

    fun addSwitchListener(callback: (ValueChangedEvent<SwitchField, Boolean>) -> Unit) {
        switchField.onValueChanged(callback)
    }

    fun onAmountChangedCallback(callback: (ValueChangedEvent<BillField, BigDecimal?>) -> Unit) {
        // Wraps the amount field's event so the listener receives this BillField as the source,
        // with the amount value unchanged.
        amountField.onValueChanged { callback(ValueChangedEvent(this, it.value)) }
    }

    fun onClickAction(callback: (View) -> Unit) {
        clickActionCallback = callback
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
     */
    fun setBillDetailsVisible(visible: Int) {
        billDetails.visibility = visible
    }

    fun setLabel(label: String?) {
        switchField.label = label
    }

    fun setTotalAmount(totalAmount: BigDecimal) {
        amountField.setFieldValue(totalAmount)
    }

    fun setTotalAmountVisible(visibility: Boolean) {
        if (visibility) {
            amountField.visibility = View.VISIBLE
            // The sibling at index 5 follows the amount field's visibility.
            billDetails.getChildAt(5).visibility = View.VISIBLE
        } else {
            amountField.visibility = View.GONE
            billDetails.getChildAt(5).visibility = View.GONE
        }
    }

    /**
     * HIDDEN hides the amount field and its sibling, and READONLY disables the field. This method
     * never shows the field again or re-enables it.
     */
    fun setTotalAmountAttributeMode(mode: AttributeMode) {
        when (mode) {
            AttributeMode.HIDDEN -> {
                setTotalAmountVisible(false)
            }
            AttributeMode.READONLY -> {
                amountField.setEnabled(false)
            }
            else -> {
                // totalAmountAttributeMode is not relevant for other values
            }
        }
    }

    fun setDescription(description: String?) {
        switchField.setDescription(description)
    }

    fun setPaymentDescription(debtDescription: String?) {
        amountField.setAmountDescription(debtDescription)
    }

    fun setDecimalSymbolsCount(decimalSymbolsCount: Int) {
        amountField.setDecimalSymbolsCount(decimalSymbolsCount)
    }

    fun setImage(resourceId: String?, serviceId: String?) {
        switchField.setImage(resourceId, serviceId)
    }

    fun setPaymentChecked(checked: Boolean) {
        // An unchecked payment collapses the details with GONE, so they take no space; a checked
        // one shows them.
        switchField.value = checked
        if (!checked) {
            setBillDetailsVisible(View.GONE)
        } else {
            setBillDetailsVisible(View.VISIBLE)
        }
    }

    fun setDebtVisible(visibility: Boolean) {
        if (visibility) {
            debtSwitch.visibility = View.VISIBLE
            // The sibling at index 1 follows the debt switch's visibility.
            billDetails.getChildAt(1).visibility = View.VISIBLE
        } else {
            debtSwitch.visibility = View.GONE
            billDetails.getChildAt(1).visibility = View.GONE
        }
    }

    /**
     * Works like setTotalAmountAttributeMode: HIDDEN hides the debt switch and its sibling, and
     * READONLY disables the switch.
     */
    fun setDebtAttributeMode(mode: AttributeMode) {
        when (mode) {
            AttributeMode.HIDDEN -> {
                setDebtVisible(false)
            }
            AttributeMode.READONLY -> {
                debtSwitch.setEnabledField(false)
            }
            else -> {
                // debtAttributeMode is not relevant for other values
            }
        }
    }

    fun setDebtLabel(label: String) {
        debtSwitch.label = label
    }

    fun setDebtDescription(description: String) {
        debtSwitch.setDescription(description)
    }

    fun setDebtChecked(checked: Boolean) {
        debtSwitch.value = checked
    }

    fun addDebtListener(callback: (ValueChangedEvent<SwitchField, Boolean>) -> Unit) {
        debtSwitch.onValueChanged(callback)
    }

    fun setRecalcVisible(visible: Boolean) {
        if (visible) {
            recalcSwitch.visibility = View.VISIBLE
            // The sibling at index 3 follows the recalculation switch's visibility.
            billDetails.getChildAt(3).visibility = View.VISIBLE
        } else {
            recalcSwitch.visibility = View.GONE
            billDetails.getChildAt(3).visibility = View.GONE
        }
    }

    fun setRecalcAttributeMode(mode: AttributeMode) {
        when (mode) {
            AttributeMode.HIDDEN -> {
                setRecalcVisible(false)
            }
            AttributeMode.READONLY -> {
                recalcSwitch.setEnabledField(false)
            }
            else -> {
                // recalcAttributeMode is not relevant for other values
            }
        }
    }

    fun setRecalcLabel(label: String) {
        recalcSwitch.label = label
    }

    fun setRecalcChecked(checked: Boolean) {
        recalcSwitch.value = checked
    }

    fun addRecalcListener(callback: (ValueChangedEvent<SwitchField, Boolean>) -> Unit) {
        recalcSwitch.onValueChanged(callback)
    }

    /**
     * Only reveals the edit-payment container; nothing in this class hides it again.
     */
    fun setVisibleEditPayment() {
        editPaymentContainer.visibility = View.VISIBLE
    }

    fun setDetailedInfo(info: List<String>) {
        detailedInfo.visibility = View.VISIBLE
        // Each list entry becomes its own line. An empty list still makes the block visible, with
        // empty text.
        detailedInfo.setText(info.joinToString(separator = "\n"))
    }

    fun onMoreDetailsClicked(listener: () -> Unit) {
        detailedInfo.setMoreDetailsClickListener(listener)
    }

    fun onDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
        detailedInfo.setOnDetailedInfoLinkViewed(listener)
    }

    fun onDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
        detailedInfo.setOnDetailedInfoLinkClicked(listener)
    }

    /**
     * Sends a ChangeMeterClickedEvent to PaymentsLogger. It is not tied to the edit-payment click,
     * so callers must call it themselves.
     */
    fun logOnClickAction(blockName: String?, analyticsData: AnalyticsData) {
        PaymentsLogger.log(ChangeMeterClickedEvent(blockName, analyticsData))
    }
}
