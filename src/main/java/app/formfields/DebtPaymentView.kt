/*
 * Wraps an inflated bill-info layout for a debt payment, made up of a switch, an amount input, a
 * text field and a details block, each driven by a forwarding setter.
 */
package app.formfields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding4.AbstractBillInfoBinding
import app.payment.model.EditMode
import java.math.BigDecimal

class DebtPaymentView(context: Context) : LinearLayout(context) {

	internal val binding: AbstractBillInfoBinding =
		AbstractBillInfoBinding.inflate(LayoutInflater.from(context), this, true)

	fun setEditMode(editMode: EditMode) {
		// Unlike BillPaymentView, the edit mode reaches the amount input as well as the switch.
		binding.switchField.setEditMode(editMode)
		binding.inputField.setEditMode(editMode)
	}

	fun setAmount(amount: BigDecimal) {
		binding.inputField.setFieldValue(amount)
	}

	fun setDetailedInfo(items: List<String>) {
		binding.billInfoField.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
		binding.billInfoField.setText(items.joinToString("\n"))
	}

	fun setDecimalSymbolsCount(count: Int) {
		binding.inputField.setMaxFractionDigits(count)
	}

	fun setDebtDetailsVisible(visible: Boolean) {
		binding.detailsLayout.visibility = (if (visible) View.VISIBLE else View.GONE)
	}

	fun setPaymentChecked(checked: Boolean) {
		// Keeps the details block visible exactly while the switch is checked.
		binding.switchField.setChecked(checked)
		setDebtDetailsVisible(checked)
	}

	fun setAmountSuffix(suffix: String?) {
		binding.inputField.setSuffixText(suffix)
	}

	fun setPaymentDescription(description: String?) {
		binding.inputField.setHelperText(description)
	}

	fun setDebtLabel(label: String) {
		// The debt label is written as the text field's value, not through a setLabel call.
		binding.textField.setFieldValue(label)
	}

	fun setLabel(label: String?) {
		binding.switchField.setLabel(label)
	}

	fun setDescription(description: String?) {
		binding.switchField.setDescription(description)
	}
}
