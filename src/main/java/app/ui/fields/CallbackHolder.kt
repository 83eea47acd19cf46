/*
 * Lays out a bill payment block from three switches (payment, debt and recalculation), a total
 * amount field and a detailed info field, with a details container whose visibility follows the
 * payment switch. Attribute modes are mapped by ordinal: 1 disables a control, 2 hides it together
 * with its matching row in detailsContainer, and any other ordinal changes nothing. The lateinit
 * views must be assigned before any setter runs.
 */
package app.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.dispatch5.LambdaDispatcher
import java.math.BigDecimal
import kz.garroro.mobile.payments.process.view.fields.AmountDetailField
import kz.garroro.mobile.payments.process.view.fields.DetailedInfoField
import kz.garroro.mobile.payments.process.view.fields.SwitchField
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import app.payment.model.EditMode

class CallbackHolder(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    var dispatcher: LambdaDispatcher? = null
    lateinit var detailsContainer: LinearLayout
    lateinit var totalAmountField: AmountDetailField
    lateinit var paymentSwitch: SwitchField
    lateinit var debtSwitch: SwitchField
    lateinit var recalcSwitch: SwitchField
    lateinit var line: View
    lateinit var detailedInfoField: DetailedInfoField

    open fun setDecimalSymbolsCount(decimalSymbolsCount: Int) {
        totalAmountField.setDecimalSymbolsCount(decimalSymbolsCount)
    }

    /**
     * Example: a mode with ordinal 2 calls setDebtVisible(false), which hides both debtSwitch and
     * child 1 of detailsContainer. Ordinal 0 matches no branch and leaves the switch as it is.
     */
    open fun setDebtAttributeMode(mode: AttributeMode) {
        when (mode.ordinal) {
            1 -> {
                debtSwitch.setEnabledField(false)
            }
            2 -> {
                setDebtVisible(false)
            }
        }
    }

    /**
     * The getter reads this view's own isEnabled, while the setter only toggles the child
     * controls, so the value read back follows isEnabled rather than the last value assigned.
     */
    var editMode: EditMode
        get() = if (isEnabled) EditMode.EDITABLE else EditMode.READONLY
        set(value) {
            when (value) {
                EditMode.EDITABLE -> {
                    paymentSwitch.setEnabledField(true)
                    debtSwitch.setEnabledField(true)
                    recalcSwitch.setEnabledField(true)
                }
                EditMode.READONLY -> {
                    paymentSwitch.setEnabledField(false)
                    debtSwitch.setEnabledField(false)
                    recalcSwitch.setEnabledField(false)
                    // READONLY also disables totalAmountField, while EDITABLE leaves its enabled
                    // state untouched.
                    totalAmountField.isEnabled = false
                }
                else -> {}
            }
        }

    open fun setDebtChecked(checked: Boolean) {
        debtSwitch.value = checked
    }

    open fun setDebtDescription(description: String) {
        debtSwitch.setDescription(description)
    }

    open fun setDebtLabel(label: String) {
        debtSwitch.label = label
    }

    open fun setDebtVisible(isVisible: Boolean) {
        if (isVisible) {
            debtSwitch.visibility = View.VISIBLE
            // Child 1 of detailsContainer is shown and hidden together with the debt switch.
            // detailsContainer needs at least two children, or getChildAt returns null and this
            // line throws.
            detailsContainer.getChildAt(1).visibility = View.VISIBLE
        }
        else {
            debtSwitch.visibility = View.GONE
            detailsContainer.getChildAt(1).visibility = View.GONE
        }
    }

    open fun setDescription(description: String?) {
        paymentSwitch.setDescription(description)
    }

    open fun setDetailedInfo(items: List<String>) {
        // Items are joined with newlines, so a list of two entries shows as two lines. An empty
        // list still makes the field visible, with empty text.
        detailedInfoField.setVisibility(View.VISIBLE)
        detailedInfoField.setText(items.joinToString("\n"))
    }

    open fun setImage(imageUrl: String?) {
        paymentSwitch.setImage(imageUrl)
    }

    open fun setLabel(label: String?) {
        paymentSwitch.label = label
    }

    open fun setPaymentChecked(checked: Boolean) {
        paymentSwitch.value = checked
        // Unchecking hides detailsContainer and everything inside it, while each child's own
        // visibility stays as it was set, so checking again brings the rows back in their earlier
        // state.
        if (!checked) {
            setBillDetailsVisible(View.GONE)
        }
        else {
            setBillDetailsVisible(View.VISIBLE)
        }
    }

    open fun setPaymentDescription(description: String?) {
        totalAmountField.setAmountDescription(description)
    }

    open fun setRecalcAttributeMode(mode: AttributeMode) {
        when (mode.ordinal) {
            1 -> {
                recalcSwitch.setEnabledField(false)
            }
            2 -> {
                setRecalcVisible(false)
            }
        }
    }

    open fun setRecalcChecked(checked: Boolean) {
        recalcSwitch.value = checked
    }

    open fun setRecalcLabel(label: String) {
        recalcSwitch.label = label
    }

    open fun setRecalcVisible(isVisible: Boolean) {
        if (isVisible) {
            recalcSwitch.visibility = View.VISIBLE
            // Recalc pairs with child 3, debt with child 1 and the total amount with child 5, so
            // reordering detailsContainer's children changes which rows these setters hide.
            detailsContainer.getChildAt(3).visibility = View.VISIBLE
        }
        else {
            recalcSwitch.visibility = View.GONE
            detailsContainer.getChildAt(3).visibility = View.GONE
        }
    }

    open fun setTotalAmount(totalAmount: BigDecimal) {
        totalAmountField.fieldValue = totalAmount
    }

    /**
     * Ordinal 1 disables totalAmountField through isEnabled, and ordinal 2 hides it together with
     * child 5.
     */
    open fun setTotalAmountAttributeMode(mode: AttributeMode) {
        when (mode.ordinal) {
            1 -> {
                totalAmountField.isEnabled = false
            }
            2 -> {
                setTotalAmountVisible(false)
            }
        }
    }

    open fun setTotalAmountVisible(isVisible: Boolean) {
        if (isVisible) {
            totalAmountField.visibility = View.VISIBLE
            detailsContainer.getChildAt(5).visibility = View.VISIBLE
        }
        else {
            totalAmountField.visibility = View.GONE
            detailsContainer.getChildAt(5).visibility = View.GONE
        }
    }

    open fun setBillDetailsVisible(visibility: Int) {
        detailsContainer.visibility = visibility
    }
}
