/*
 * Builds the amount widget for an element from the billing of the fragment's flow. An element
 * whose edit mode is EDITABLE gets a NumericTextField; any other mode gets an AmountField that is
 * given that mode. Both show billing.amount and register a local fillText with the billing so the
 * shown value can be refilled from it. Only the editable field writes user input back into
 * billing.amount. Returns null when the fragment has no context.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.AmountField
import kz.garroro.mobile.view.fields.NumericTextField

object AmountFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // Unlike requireContext, this returns null instead of throwing when the fragment is
        // detached.
        val context = fragment.context ?: return null
        val flow = fragment.flow
        // Flow or its billing for this controller may be null; then the field starts without a
        // value and nothing is subscribed.
        val billing = flow?.getBilling(fragment.controllerId)
        return when (element.editMode) {
            EditMode.EDITABLE -> NumericTextField(context).also { editText ->
                editText.isReadonly = element.editMode != EditMode.EDITABLE
                editText.setHint(context.resources.getString(R.string.payment_amount))
                editText.suffix = context.resources.getString(R.string.currency_kzt_symbol)
                element.description?.local?.let { editText.setDescription(it) }
                editText.setFieldValue(billing?.amount)
                billing?.let { editText.setDecimalSymbolsCount(billing.amountFraction) }

                fun fillText() {
                    editText.setFieldValue(billing?.amount)
                }
                // Each user edit is stored into billing.amount; nothing is written when billing is
                // null.
                editText.onValueChanged {
                    billing?.amount = it.value
                }
                billing?.subscribe(::fillText)
            }

            else -> AmountField(context).also { editText ->
                editText.editMode = element.editMode
                element.description?.local?.let { editText.setDescriptionAmount(it) }
                editText.setFieldValue(billing?.amount)

                fun fillText() {
                    editText.setFieldValue(billing?.amount)
                }
                billing?.subscribe(::fillText)
            }
        }
    }

}
