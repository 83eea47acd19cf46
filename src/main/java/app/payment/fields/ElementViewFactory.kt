/*
 * Builds the bill or debt payment view for one form element by resolving its parameter from the
 * fragment's flow. A parameter keyed "commonDebt" gets a DebtPaymentView and every other parameter
 * gets a BillPaymentView. Both read amounts from the parameter's validator pack, format them as
 * KZT, and wire switches and inputs to callbacks that write back into that pack and rebuild the
 * summary text. The view and all its listeners share the same pack object, so an edit in one
 * control shows up in later summary and total reads. An InfoSection extension adds detail messages
 * and link callbacks to either view.
 */
package app.payment.fields

import android.view.View
import app.alipay.SwitchFunction
import app.analytics.db.UserPropertyDao
import app.analytics.events2.AnalyticsTracker
import app.callbacks3.MultiActionLambda
import app.colorlabel.InfoSection
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.dispatch5.LambdaDispatcher
import app.form.ParamPath
import app.formfields.BillPaymentView
import app.formfields.DebtPaymentView
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell
import app.payment.model.Element2
import app.payment.model.ElementType
import app.payment.model.ParameterType
import app.scenario3.IconBinder
import ui.input.TypStatusBinding
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import payments.PaymentsSdk
import payments.ui.PaymentPageFragment
import transfers.typ.DispatchLambda
import transfers.ui2.FileShareResultCoroutine
import java.math.BigDecimal

object ElementViewFactory : ViewFactory {

    /**
     * Resolved from the SDK component on first access and then cached; if the component's logger
     * is not an AnalyticsTracker, the cast throws at that point rather than when the object is
     * initialised.
     */
    internal val sharedComponent: AnalyticsTracker by lazy {
            PaymentsSdk.getComponent().logger as AnalyticsTracker
        }

    /**
     * Returns null when there is no target path, when the fragment has no flow yet, or when the
     * flow has no parameter at that path, so callers must handle a missing view.
     */
    override fun createView(
        fragment: PaymentPageFragment,
        element: Element2,
        targetRef: ParamPath?
    ): View? {
        if (targetRef == null) return null

        val flow = fragment.flow ?: return null

        val parameter = flow.getParameter(targetRef) ?: return null

        return when {
            parameter.key == "commonDebt" -> {
                // The element label wins and the parameter's initial value is the fallback; label
                // may still be null, and that null is also what the callbacks below capture.
                val label = element.label?.getLocalizedText()
                    ?: parameter.initialValue?.getLocalizedText()

                val debtView = DebtPaymentView(fragment.requireContext()).apply {
                    val editMode = element.editMode

                    setEditMode(editMode)
                    setLabel(label)

                    val parameterType = (element.view)
                    // The description is shown only when both the element's view kind and the
                    // parameter model type are BILL_FIXED; a mismatch leaves it unset.
                    if (parameterType == ElementType.BILL_FIXED && parameter.model.type == ParameterType.BILL_FIXED) {
                        val description = element.description?.getLocalizedText()
                            ?: parameter.fallbackValue?.getLocalizedText()

                        setDescription(description)
                    }

                    val attributePack = parameter.validator

                    val ds = binding.switchField
                    val url =
                        element.iconUrl
                    val primaryIcon = R.drawable.ic_garroro_32_payment

                    // Passes the built URL when the element has an icon URL and null otherwise,
                    // with the bundled payment drawable given alongside.
                    ds.cell.setImage(url?.let {IconBinder.buildIconUrl(it)}, primaryIcon)



                    // Without a validator pack the view keeps its label, edit mode, description
                    // and icon, but it gets no amounts, no debt label and no switch listener.
                    if (attributePack == null) return@apply
                    setPaymentChecked(attributePack.attributePack.selected)

                    // The tenge sign matches the Currency.KZT used for the formatted labels below.
                    setAmountSuffix("₸")
                    setDecimalSymbolsCount(attributePack.attributePack.amountFraction)

                    setAmount(attributePack.amount.data.value)

                    setPaymentDescription(attributePack.buildSummaryText(fragment.resources))

                    // Chosen: kind 3 is the only kind taking DebtPaymentView (setDebtDetailsVisible); it casts
                    // first to this AttributeCalculator (imported there as DebtField) and selects it by the switch's Boolean.
                    ds.changeListener = FileShareResultCoroutine(3, attributePack, this) as (Boolean) -> Unit

                    val debtData = attributePack.debt.data
                    val penaltyData = attributePack.penalty?.data

                    val currency = Currency.KZT

                    // Debt plus penalty, with a missing penalty counted as zero; for example, debt
                    // -1500 and penalty 200 give -1300, which is shown as a 1300 credit.
                    val creditDebt = debtData.value.add(penaltyData?.value ?: BigDecimal.ZERO)

                    // The credit or debt choice looks at the debt value alone, while the amount
                    // shown is the combined sum.
                    if (debtData.value < BigDecimal.ZERO) {
                        val creditText2 = fragment.getString(
                            R.string.payments_bill_credit_label,
                            CurrencyFormatter.formatCurrency(creditDebt.abs(), currency, false)
                        )
                        setDebtLabel(creditText2)
                    } else {
                        val bills_amount_title = fragment.getString(
                            R.string.payments_debt_amount_title,
                            CurrencyFormatter.formatCurrency(creditDebt, currency, false)
                        )
                        setDebtLabel(bills_amount_title)
                    }

                    // Marks the debt attribute as checked every time the view is built, after the
                    // labels have been set.
                    attributePack.debt.setChecked(true)

                }

                val extension = parameter.model.extension
                // Only an InfoSection extension adds the detailed messages and the more-details,
                // link-clicked and link-viewed callbacks, each of which captures the label
                // computed above.
                if (extension != null && extension is InfoSection) {

                    debtView.setDetailedInfo(extension.infoMessages)

                    debtView.binding.billInfoField.setMoreDetailsClickListener(
                        MultiActionLambda(
                            5,
                            label,
                            fragment,
                            extension.infoMessages
                        )
                    )

                    debtView.binding.billInfoField.setOnDetailedInfoLinkClicked(
                        UserPropertyDao(
                            13,
                            fragment,
                            label
                        )
                    )
                    debtView.binding.billInfoField.setOnDetailedInfoLinkViewed(
                        TypStatusBinding(
                            13,
                            label,
                            fragment
                        )
                    )
                }


                // Returned even when the validator was missing, so this branch always yields a
                // view.
                debtView
            }

            else -> {

                val label = element.label?.getLocalizedText()
                    ?: parameter.initialValue?.getLocalizedText()

                val bill = BillPaymentView(fragment.requireContext()).apply {
                    val editMode = element.editMode

                    setEditMode(editMode)
                    setLabel(label)

                    val ds = binding.switchField
                    val viewT = element.view

                    val url =
                        element.iconUrl
                    val primaryIcon = R.drawable.ic_garroro_32_payment
                    ds.cell.setImage(url?.let {IconBinder.buildIconUrl(it)}, primaryIcon)

                    when (viewT) {
                        ElementType.BILL_FIXED -> {
                            if (parameter.model.type == ParameterType.BILL_FIXED) {
                                val description = element.description?.getLocalizedText()
                                    ?: parameter.fallbackValue?.getLocalizedText()

                                setDescription(description)
                            }
                        }


                        // Taxed bills reveal the link cell, add a divider to the info field, and
                        // route link taps to a dispatcher that holds the label, fragment and
                        // parameter.
                        ElementType.BILL_TAXED -> {

                            val link =
                                binding.linkCell
                            link.visibility = View.VISIBLE

                            binding.billInfoField.setHasDivider(true)

                            setLinkCellCallback(LambdaDispatcher(4, label, fragment, parameter) as (DsLinkCell) -> Unit)

                        }

                        else -> Unit
                    }


                    val attributePack = parameter.validator

                    // As in the debt branch, a missing validator means no amounts and no listeners
                    // on the switches or the input.
                    if (attributePack == null) return@apply

                    setPaymentChecked(attributePack.attributePack.selected)


                    val amount = attributePack.debt.data.value

                    // paidVia is the penalty value and account is the recalc value; both fall back
                    // to zero when the attribute or its data is absent.
                    val paidVia = attributePack.penalty?.data?.value ?: BigDecimal.ZERO
                    val recalc = attributePack.recalc
                    val account = recalc?.data?.value ?: BigDecimal.ZERO

                    val bills_amount_title_value = amount.add(paidVia)

                    setDecimalSymbolsCount(attributePack.attributePack.amountFraction)

                    setTotalAmountSuffix("₸")

                    val zero = BigDecimal.ZERO

                    val currency = Currency.KZT

                    // There are four cases by sign: amount 5000 with paidVia 1000 shows 6000 plus
                    // a 1000 paid note; amount -300 shows a 300 credit; amount 0 with paidVia 800
                    // shows 800; and all zero hides the debt row.
                    if (amount > zero) {
                        setDebtVisible(true)
                        val bills_amount_title = fragment.getString(R.string.payments_bill_amount_title,
                            CurrencyFormatter.formatCurrency(bills_amount_title_value, currency, false)
                        )
                        setDebtLabel(bills_amount_title)

                        if (paidVia > zero) {
                            if (!paidVia.equals(amount.add(paidVia))) {
                                val paysVia = fragment.getString(R.string.payments_bill_paid_label,
                                    CurrencyFormatter.formatCurrency(paidVia, currency, false))

                                setDebtDescription(paysVia)
                            }
                        }

                    } else if (amount < zero) {

                        setDebtVisible(true)
                        // The credit uses the absolute sum, so amount -300 with paidVia 100 shows
                        // 200.
                        val creditText =  fragment.getString(R.string.payments_bill_credit_label,
                            CurrencyFormatter.formatCurrency(bills_amount_title_value.abs(), currency, false))
                        setDebtLabel(creditText)

                    } else if (paidVia > zero) {

                        setDebtVisible(true)

                        val bills_amount_title = fragment.getString(R.string.payments_bill_amount_title,
                            CurrencyFormatter.formatCurrency(paidVia, currency, false),)

                        setDebtLabel(bills_amount_title)

                    } else {
                        setDebtVisible(false)
                    }

                    val debtData = attributePack.debt.data
                    // Mode and checked state come from the debt data whichever case above ran,
                    // including when the row is hidden.
                    setDebtAttributeMode(debtData.mode)
                    setDebtChecked(debtData.checked)

                    // compareTo ignores scale, so 0.00 counts as zero; any nonzero recalc value,
                    // positive or negative, is shown as its absolute value in the offset label.
                    if (account.compareTo(zero) != 0) {
                        val formatCurrency = fragment.getString(
                            R.string.payments_bill_offset_label,
                            CurrencyFormatter.formatCurrency(account.abs(), currency, false)
                        )

                        setRecalcLabel(formatCurrency)
                        setRecalcVisible(true)
                    } else setRecalcVisible(false)


                    // Recalc mode and checked state are applied whenever the attribute exists,
                    // even when its value is zero and the row is hidden.
                    if (recalc != null) {
                        setRecalcAttributeMode(recalc.data.mode)
                        setRecalcChecked(recalc.data.checked)
                    }




                    setPaymentDescription(
                        attributePack.buildSummaryText(fragment.resources)
                    )

                    setTotalAmountAttributeMode(attributePack.amount.data.mode)



                    // The switch cell's change listener receives the pack, this view, the label,
                    // the fragment and kind 29.
                    ds.setChangeListener(
                        SwitchFunction(
                            attributePack,
                            this,
                            label,
                            fragment,
                            29
                        )
                    )


                    // Payment switch toggles go to ActionHandler with kind 0, which holds the
                    // pack, the element, this view and the fragment.
                    binding.paymentSwitch.setToggleListener(ActionHandler(
                        attributePack,
                        element,
                        this,
                        fragment,
                        0
                    ))
                    // A debt-switch toggle writes its Boolean into the recalc attribute, then
                    // re-reads totalAmount and rebuilds the summary; an event value that is not a
                    // Boolean throws on the cast.
                    binding.debtSwitch.setToggleListener { event ->

                    attributePack.recalc?.setChecked(event.value as Boolean)
                        setTotalAmount(attributePack.attributePack.totalAmount)
                    setPaymentDescription(attributePack.buildSummaryText(fragment.resources))

                    }

                    // Total amount typed by the user
                    binding.amountInput.setValueChangeCallback(
                        DispatchLambda(17, { event ->
                            attributePack.amount.setValue(event.value as BigDecimal)
                            // Once the typed total is stored in the pack, both the debt and recalc
                            // rows are unchecked before the summary is rebuilt; the event value
                            // must be a BigDecimal or the cast throws.
                            setDebtChecked(false)
                            setRecalcChecked(false)
                            setPaymentDescription(attributePack.buildSummaryText(fragment.resources))
                        }, this)
                    )

                    // Sets the displayed total from the pack's totalAmount after every other row
                    // has been configured.
                    setTotalAmount(attributePack.attributePack.totalAmount)
                }

                val extension = parameter.model.extension
                if (extension != null && extension is InfoSection) {

                    bill.setDetailedInfo(extension.infoMessages)
                    bill.binding.billInfoField.setMoreDetailsClickListener(
                        MultiActionLambda(
                            5,
                            label,
                            fragment,
                            extension.infoMessages
                        )
                    )
                    bill.binding.billInfoField.setOnDetailedInfoLinkClicked(
                        UserPropertyDao(
                            13,
                            fragment,
                            label
                        )
                    )
                    bill.binding.billInfoField.setOnDetailedInfoLinkViewed(
                        TypStatusBinding(
                            13,
                            label,
                            fragment
                        )
                    )
                }

                bill
            }
        }
    }
}
