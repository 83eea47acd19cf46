/*
 * Builds a bill-payment form from an inflated layout. Each required child view is looked up by id;
 * a missing one throws a NullPointerException naming the resource, and the found views are wrapped
 * in a FieldsBinding. The page then drives the form only through setters, each forwarding a value,
 * check state, label, visibility or edit mode to one child field. setPaymentChecked also shows or
 * hides the bill details, and the three attribute-mode setters map an AttributeMode to read-only
 * or hidden.
 */
package app.formfields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.bindings.FieldsBinding
import app.dispatch5.LambdaDispatcher
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import app.payment.model.EditMode
import app.linkcell2.CellState
import app.linkcell2.LinkCellChevron
import app.linkcell2.LinkCellContent
import permissions.CallbackHandler
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell
import kz.garroro.mobile.payments.process_redesign.view.fields.BillInfoField
import kz.garroro.mobile.payments.process_redesign.view.fields.BillSwitchField
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput
import kz.garroro.mobile.payments.process_redesign.view.fields.SwitchField
import java.math.BigDecimal

class BillPaymentView(context: Context) : LinearLayout(context) {

	var dispatcher: LambdaDispatcher? = null

	/**
	 * Runs when the link cell is tapped (CallbackHandler kind 17, the cell's click listener), with
	 * that cell; set by the page through [setLinkCellCallback] for a taxed bill.
	 */
	var onLinkClick: ((DsLinkCell) -> Unit)? = null

	/**
	 * Replaces any earlier callback; only the latest one is kept.
	 */
	fun setLinkCellCallback(callback: (DsLinkCell) -> Unit) {
		onLinkClick = callback
	}

	internal val binding: FieldsBinding

	init {
		// The layout is inflated with no parent, so the root's own layout_ attributes are dropped;
		// addView below then gives it this layout's default parameters.
		val view = LayoutInflater.from(context).inflate(2131559257, null, false)
		val amountField = ViewBindings.findChildViewById<NumericInput>(view, 2131361940)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361940))
		val billDetails = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362041)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362041))
		val root = view as LinearLayout
		val debtSwitch = ViewBindings.findChildViewById<BillSwitchField>(view, 2131362365)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362365))
		val detailedInfo = ViewBindings.findChildViewById<BillInfoField>(view, 2131362403)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362403))
		val linkCell = ViewBindings.findChildViewById<DsLinkCell>(view, 2131363070)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363070))
		val recalcSwitch = ViewBindings.findChildViewById<BillSwitchField>(view, 2131363540)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363540))
		val paymentSwitch = ViewBindings.findChildViewById<SwitchField>(view, 2131363861)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363861))
		binding = FieldsBinding(root, amountField, billDetails, debtSwitch, detailedInfo, linkCell, recalcSwitch, paymentSwitch, 5)

		linkCell.setData(LinkCellChevron(context.getString(2131952780)))
		// The click listener is set once at construction and stays for the view's whole life
		// rather than following attach and detach.
		linkCell.setOnClickListener(CallbackHandler(this, 17) as (LinkCellContent) -> Unit)

		orientation = VERTICAL
		addView(root)
	}

	/**
	 * This covers the three switches only; the amount field's edit mode changes only through
	 * setTotalAmountAttributeMode.
	 */
	fun setEditMode(editMode: EditMode) {
		(binding.paymentSwitch as SwitchField).setEditMode(editMode)
		(binding.debtSwitch as BillSwitchField).setEditMode(editMode)
		(binding.recalcSwitch as BillSwitchField).setEditMode(editMode)
	}

	fun setTotalAmount(totalAmount: BigDecimal) {
		(binding.amountField as NumericInput).setFieldValue(totalAmount)
	}

	/**
	 * An empty list hides the field and sets empty text; otherwise the items are joined with
	 * newlines, so ["A", "B"] shows as two lines.
	 */
	fun setDetailedInfo(items: List<String>) {
		(binding.detailedInfo as BillInfoField).visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
		(binding.detailedInfo as BillInfoField).setText(items.joinToString("\n"))
	}

	fun setDecimalSymbolsCount(count: Int) {
		(binding.amountField as NumericInput).setMaxFractionDigits(count)
	}

	fun setBillDetailsVisible(visible: Boolean) {
		(binding.billDetails as ConstraintLayout).visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * Checking the payment switch reveals the bill details and unchecking hides them, so the two
	 * stay in step.
	 */
	fun setPaymentChecked(checked: Boolean) {
		(binding.paymentSwitch as SwitchField).setChecked(checked)

		setBillDetailsVisible(checked)
	}

	fun setRecalcChecked(checked: Boolean) {
		(binding.recalcSwitch as BillSwitchField).setChecked(checked)
	}

	fun setDebtChecked(checked: Boolean) {
		(binding.debtSwitch as BillSwitchField).setChecked(checked)
	}

	fun setTotalAmountSuffix(suffix: String?) {
		(binding.amountField as NumericInput).setSuffixText(suffix)
	}

	fun setPaymentDescription(description: String?) {
		(binding.amountField as NumericInput).setHelperText(description)
	}

	fun setLabel(label: String?) {
		(binding.paymentSwitch as SwitchField).setLabel(label)
	}

	fun setDescription(description: String?) {
		(binding.paymentSwitch as SwitchField).setDescription(description)
	}

	fun setTotalAmountVisible(visible: Boolean) {
		(binding.amountField as NumericInput).visibility = (if (visible) VISIBLE else GONE)
	}

	fun setTotalAmountAttributeMode(mode: AttributeMode) {
		// Matches by enum position: 1 makes the amount read-only and 2 hides it. Other positions
		// change nothing, and nothing here reverses an earlier read-only or hidden state.
		when (mode.ordinal) {
			1 -> (binding.amountField as NumericInput).setEditMode(EditMode.READONLY)
			2 -> setTotalAmountVisible(false)
		}
	}

	fun setDebtVisible(visible: Boolean) {
		(binding.debtSwitch as BillSwitchField).visibility = if (visible) View.VISIBLE else View.GONE
	}

	fun setDebtAttributeMode(mode: AttributeMode) {
		// Applies the same position mapping as the amount field, this time to the debt switch.
		when (mode.ordinal) {
			1 -> (binding.debtSwitch as BillSwitchField).setEditMode(EditMode.READONLY)
			2 -> setDebtVisible(false)
		}
	}

	fun setDebtLabel(label: String) {
		(binding.debtSwitch as BillSwitchField).setLabel(label)
	}

	fun setDebtDescription(description: String) {
		(binding.debtSwitch as BillSwitchField).setDescription(description)
	}

	fun setRecalcVisible(visible: Boolean) {
		(binding.recalcSwitch as BillSwitchField).visibility = if (visible) View.VISIBLE else View.GONE
	}

	fun setRecalcAttributeMode(mode: AttributeMode) {
		// Applies the same position mapping to the recalc switch.
		when (mode.ordinal) {
			1 -> (binding.recalcSwitch as BillSwitchField).setEditMode(EditMode.READONLY)
			2 -> setRecalcVisible(false)
		}
	}

	fun setRecalcLabel(label: String) {
		(binding.recalcSwitch as BillSwitchField).setLabel(label)
	}
}
