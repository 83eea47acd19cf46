/*
 * A compound payment widget that inflates its own layout and passes setters and listener
 * registrations to child views: a switch, an amount field, a repay label, a bill details container
 * and a detailed info block. Assigning editMode re-applies the enabled state of the switch and
 * amount field. setPaymentChecked sets the switch value and shows or hides the bill details to
 * match.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import java.math.BigDecimal
import kz.garroro.mobile.databinding.WidgetCommonDebtBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed
import kz.garroro.mobile.view.ValueChangedEvent

class CommonDebtField(context: Context) : LinearLayout(context) {

    /**
     * The initializer sets the backing field without running the setter, so the children keep
     * their layout's enabled state until editMode is first assigned.
     */
    var editMode: EditMode = EditMode.EDITABLE
        set(value) {
            field = value
            initView()
        }

    /**
     * Passing true attaches the inflated layout to this LinearLayout at once.
     */
    val binding =
        WidgetCommonDebtBinding.inflate(LayoutInflater.from(context), this, true)

    private fun initView() {
        updateField()
    }

    private fun updateField() {
        // Modes other than READONLY and EDITABLE leave the current enabled states unchanged.
        when (editMode) {
            EditMode.READONLY -> {
                binding.commonDebtSwitch.setEnabledField(false)
                binding.amountField.isEnabled = false
            }
            EditMode.EDITABLE -> {

                binding.commonDebtSwitch.setEnabledField(true)
                binding.amountField.isEnabled = true

            }
            else -> Unit
        }
    }

    fun addCommonDebtListener(callback: (ValueChangedEvent<SwitchField, Boolean>) -> Unit) {
        binding.commonDebtSwitch.onValueChanged(callback)
    }

    fun setAmountListener(callback: (ValueChangedEvent<AmountDetailField, BigDecimal>) -> Unit) {
        binding.amountField.onValueChanged(callback)
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE, and applies it only to
     * the bill details, not to the whole widget.
     */
    fun setDebtDetailsVisible(visible: Int) {
        binding.billDetails.visibility = visible
    }

    fun setLabel(label: String) {
        binding.commonDebtSwitch.label = label
    }

    fun setAmount(amount: BigDecimal) {
        binding.amountField.setFieldValue(amount)
    }

    fun setDecimalSymbolsCount(fraction: Int) {
        binding.amountField.setDecimalSymbolsCount(fraction)
    }

    fun setDescription(description: String) {
        binding.commonDebtSwitch.setDescription(description)
    }

    fun setPaymentDescription(debtDescription: String?) {
        binding.amountField.setAmountDescription(debtDescription)
    }

    fun setImage(resourceId: String, serviceId: String) {
        binding.commonDebtSwitch.setImage(resourceId, serviceId)
    }

    /**
     * Checked shows the bill details and unchecked removes them from the layout with GONE.
     */
    fun setPaymentChecked(value: Boolean) {
        binding.commonDebtSwitch.value = value
        if (!value) {
            setDebtDetailsVisible(View.GONE)
        } else {
            setDebtDetailsVisible(View.VISIBLE)
        }
    }

    fun setDebtLabel(label: String) {
        binding.repayView.setFieldValue(label)
    }

    /**
     * Shows the block and puts each item on its own line, so ["Fine", "Fee"] becomes "Fine\nFee".
     * An empty list still shows the block, with empty text, and this class never hides it again.
     */
    fun setDetailedInfo(items: List<String>) {

        binding.detailedInfo.visibility = View.VISIBLE
        binding.detailedInfo.setText(items.joinToString("\n"))
    }

    fun onMoreDetailsClicked(listener: () -> Unit) {
        binding.detailedInfo.setMoreDetailsClickListener(listener)
    }

    fun onDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
        binding.detailedInfo.setOnDetailedInfoLinkViewed(listener)
    }

    fun onDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
        binding.detailedInfo.setOnDetailedInfoLinkClicked(listener)
    }
}
