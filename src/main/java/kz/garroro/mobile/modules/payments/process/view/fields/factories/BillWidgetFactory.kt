package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.BillField

/**
 * Builds the bill row of a BILL_FIXED or BILL_TAXED parameter from its attribute pack: the payment
 * switch selects the bill, the debt and recalculation switches choose what the total includes, and
 * the total is edited in place unless its attribute is read-only. Every change goes into the
 * attributes, and the row follows the attributes' own changes. Meter readings open the bill
 * details screen from the edit link.
 */
object BillWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val parameter = paramPath?.let { fragment.flow?.getParameter(it) } ?: return null
        val attributes = parameter.getAttributes() ?: return null
        val resources = fragment.resources
        return BillField(fragment.requireContext()).apply {
            editMode = element.editMode
            setLabel(element.label?.local ?: parameter.label?.local)
            (element.description?.local ?: parameter.description?.local)?.let { setDescription(it) }
            setDecimalSymbolsCount(attributes.amountFraction)

            setDebtVisible(attributes.debt.value.signum() != 0)
            setDebtLabel(attributes.debt.label?.local ?: resources.getString(R.string.payment_debt))
            setDebtAttributeMode(attributes.debt.mode)
            setDebtChecked(attributes.debt.checked)
            addDebtListener { attributes.debt.checked = it.value }

            val recalc = attributes.recalc
            setRecalcVisible(recalc != null && recalc.value.signum() != 0)
            if (recalc != null) {
                setRecalcLabel(recalc.label?.local ?: resources.getString(R.string.payment_reassessment))
                setRecalcAttributeMode(recalc.mode)
                setRecalcChecked(recalc.checked)
                addRecalcListener { recalc.checked = it.value }
            }

            setTotalAmountAttributeMode(attributes.amount.mode)
            setTotalAmount(attributes.totalAmount)
            setPaymentDescription(attributes.createAmountDescription(resources))
            // While the user types the total, the field keeps its own text.
            var typing = false
            onAmountChangedCallback { event ->
                event.value?.let {
                    typing = true
                    attributes.amount.value = it
                    typing = false
                }
            }

            setPaymentChecked(attributes.selected)
            addSwitchListener {
                attributes.selected = it.value
                setPaymentChecked(it.value)
            }

            // Readings are entered on the bill details screen.
            if (attributes.currentReadings != null) {
                setVisibleEditPayment()
                onClickAction { fragment.flow?.showBillDetails(fragment.pageIndex, parameter.id) }
            }

            // The total and its description follow every change of the attributes.
            attributes.subscribe {
                if (!typing) setTotalAmount(it.totalAmount)
                setPaymentDescription(it.createAmountDescription(resources))
            }
        }
    }
}
