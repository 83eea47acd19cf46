/*
 * Shows a metered bill screen with commission and discount inputs bound to the validator's current
 * and previous readings, plus a read-only fee showing their difference. Depending on the number of
 * taxes it then shows either a total or a tax link, followed by an amount field. The fragment's
 * BillCalculationsArgs give the parameter id and controller id used to fetch the bill parameter
 * from the PaymentProcessFlow. Edits write straight into the validator, and the continue button
 * logs an analytics event when the previous reading changed, then pops the screen. An optional
 * switch swaps the discount field between its original value and the last paid reading, and its
 * state is kept in the saved instance bundle.
 */
package app.payments.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base5.BaseFragment
import app.currency2.CurrencyFormatter
import app.flow.base.FlowDelegate
import app.linkcell2.CellState
import app.linkcell2.LinkCellChevron
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import analytics9.Params
import app.payments.analytics.PaymentAnalyticsEvent
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import app.payment.model.EditMode
import app.ui.binding4.TransferFormBaseBinding
import java.math.BigDecimal
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class BillDetailsFragmentRedesign : BaseFragment() {

    companion object {
        /**
         * Bundle key under which lastPaidApplied is saved in onSaveInstanceState and read in
         * onViewStateRestored.
         */
        private const val KEY_LAST_PAID_APPLIED =
            "kz.garroro.mobile.feature_payments.process_redesign.view.BillDetailsFragmentRedesign#LAST_PAID_APPLIED"

        /**
         * Builds the fragment with its arguments attached; getArgs reads them back lazily on first
         * use.
         */
        fun create(args: BillCalculationsArgs): BaseFragment = BillDetailsFragmentRedesign().withArgs(args)
    }

    /**
     * Holds the fragment's BillCalculationsArgs rather than a view model; it supplies parameterId,
     * pageIndex.controllerId and lastPaidParams.
     */
    private val analyticsViewModel by lazy { getArgs<BillCalculationsArgs>() }
    /**
     * Bill parameter looked up from the flow by parameter id and controller id; null when no flow
     * is attached, in which case onViewCreated binds nothing. Being lazy, the first result is kept
     * for the fragment's lifetime.
     */
    private val billViewModel by lazy { flow?.getParameter(analyticsViewModel.parameterId, analyticsViewModel.pageIndex.controllerId) }
    /**
     * Discount reading captured when the last-paid switch is set up; stays null when there are no
     * lastPaidParams.
     */
    var previousCounterValue: BigDecimal? = null
    var lastPaidApplied: Boolean = false

    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)
    /**
     * Resolved through the delegate on every access, so it is null whenever the delegate finds no
     * PaymentProcessFlow.
     */
    override val flow: PaymentProcessFlow?
        get() {
            return flowDelegate.delegate(this) as PaymentProcessFlow?
        }


    val analytics: Map<String, String>
        get() = flow?.getAnalyticsData(analyticsViewModel.pageIndex.controllerId) ?: emptyMap()


    /**
     * Set in onCreateView and cleared in onDestroyView, so listeners reach views through binding?.
     * and do nothing once the view is gone.
     */
    private var binding: TransferFormBaseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransferFormBaseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Paired with hideActionBarAndHeader in onResume: the bars stay hidden while the fragment
        // is shown and come back only when it is destroyed.
        showActionBarAndHeader()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        hideActionBarAndHeader()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_LAST_PAID_APPLIED, lastPaidApplied)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without the bill parameter or its validator the screen stays unbound: no listeners are
        // set and the inputs keep their defaults.
        val viewModel = billViewModel ?: return
        val validator = viewModel.validator ?: return
        val attributePack = validator.attributePack

        binding?.navBar?.run {
            val toolbarText = viewModel.initialValue?.getLocalizedText().orEmpty()
            val toolbarTitle = TextOnly(toolbarText, null)

            val leftIcon = Icon2(
                iconDrawableResId = R.drawable.ic_base_back,
                iconContentDescription = getString(R.string.all_back_content_description)
            )

            val data = NavBar2UiModel(leftContent = leftIcon, centerContent = toolbarTitle)

            this.data = data
            setOnLeftContentClickListener {
                activity?.onBackPressed()
            }
        }

        binding?.commissionInput?.run {
            //subhead

            val subhead = buildString {
                append(getString(R.string.attr_commission_titlecase))
                attributePack.currentCountDate?.let {
                    append(" (")
                    append(it)
                    append(")")
                }
            }
            setSubheadText(subhead)

            //suffix
            setSuffixText(attributePack.measure?.getLocalizedText())

            //value
            val currentReadings = validator.currentReadings
            setFieldValue(currentReadings?.data?.value)
            //editable?

            when (currentReadings?.data?.mode) {
                AttributeMode.EDITABLE -> {
                    setEditMode(EditMode.EDITABLE)
                }

                AttributeMode.READONLY -> {
                    setEditMode(EditMode.READONLY)
                }

                AttributeMode.HIDDEN -> {
                    visibility = View.GONE
                }

                else -> {}
            }

            // Every edit writes the new reading into the validator and refreshes the fee field
            // with the recomputed readingsDifference.
            setValueChangeCallback {
                validator.currentReadings?.setValue(it as BigDecimal)
                binding?.feeInput?.setFieldValue(validator.readingsDifference)
            }

        }



        binding?.discountInput?.run {
            //subhead
            val subhead = buildString {
                append(getString(R.string.attr_discount_titlecase))
                attributePack.previousCountDate?.let {
                    append(" (")
                    append(it)
                    append(")")
                }
            }
            setSubheadText(subhead)

            //suffix
            setSuffixText(attributePack.measure?.getLocalizedText())

            //value
            val previousReadings = validator.previousReadings
            setFieldValue(previousReadings?.data?.value)
            //editable?

            when (previousReadings?.data?.mode) {
                AttributeMode.EDITABLE -> {
                    setEditMode(EditMode.EDITABLE)
                }

                AttributeMode.READONLY -> {
                    setEditMode(EditMode.READONLY)
                }

                AttributeMode.HIDDEN -> {
                    visibility = View.GONE
                }

                else -> {}
            }

            // Mirrors the commission callback for the previous reading, so the fee follows edits
            // to either field.
            setValueChangeCallback {
                validator.previousReadings?.setValue(it as BigDecimal)
                binding?.feeInput?.setFieldValue(validator.readingsDifference)
            }
        }

        // Hidden first and shown only if lastPaidParams exist; otherwise the run returns early and
        // previousCounterValue stays null.
        binding?.switchField?.run {
            visibility = View.GONE


            val lastPaid = analyticsViewModel.lastPaidParams
                ?: return@run // show LastPaid only if have previousReadings

            // A note such as "Profile" gives "Profile - " followed by the formatted sum; with no
            // note the description is just the sum.
            val paymentByProfileDescription = lastPaid.note?.plus(" - ").orEmpty()

            val currency = attributePack.measure?.getLocalizedText()
            // Formats the last paid reading with two fraction digits and the measure text as its
            // currency label.
            val sum = CurrencyFormatter.formatAmount(lastPaid.previousReadings, currency, 2)

            val paymentByProfileText = paymentByProfileDescription + sum

            // keeps the original previous reading so it can be restored when the switch is turned off
            previousCounterValue = validator.previousReadings?.data?.value
            visibility = View.VISIBLE

            setLabel(getString(R.string.bill_payment_last))
            setDescription(paymentByProfileText)

            // The toggle only changes the discount field's displayed value; turning it off puts
            // back the captured previousCounterValue.
            toggleListener = { isChecked: Boolean ->
                lastPaidApplied = isChecked
                val readings = if (isChecked) lastPaid.previousReadings else previousCounterValue
                binding?.discountInput?.setFieldValue(readings)
            }

            // Sets the switch to the current lastPaidApplied value.
            setChecked(lastPaidApplied)
        }

        binding?.feeInput?.run {
            // Read once here; the commission and discount callbacks update the field afterwards.
            val fee = validator.readingsDifference
            val unitSuffix = attributePack.measure?.getLocalizedText()

            setFieldValue(fee)
            setSuffixText(unitSuffix)
            setSubheadText(getString(R.string.bill_attr_utility_service))

            setEditMode(EditMode.READONLY)
        }

        binding?.totalInput?.run {
            val taxesForm = attributePack.taxes
            // Shown only for exactly one non-hidden tax, whose value becomes the total; with
            // several taxes the link cell below is shown instead.
            val taxType = taxesForm.size == 1 && taxesForm.first().mode != AttributeMode.HIDDEN
            visibility = if (taxType) View.VISIBLE else View.GONE
            setFieldValue(taxesForm.first().value)

            setSubheadText(getString(R.string.attr_total_titlecase))
            setSuffixText("₸")
            setEditMode(EditMode.READONLY)
        }

        binding?.linkCell?.run {
            // Visible only with more than one tax; the click opens the tax breakdown in the flow
            // for this parameter's key and controller.
            val showTaxesDetail = attributePack.taxes.size > 1
            visibility = if(showTaxesDetail) View.VISIBLE else View.GONE
            setData(LinkCellChevron(getString(R.string.attr_taxes_titlecase), CellState.ContextualAction))

            val fieldKey = viewModel.key

            setOnClickListener {
                flow?.showBillCalculations(fieldKey, analyticsViewModel.pageIndex.controllerId)
            }
        }

        binding?.amountInput?.run{
            val currentAmount = validator.amount.data.value
            setFieldValue(currentAmount)

            // Limits the amount input's decimals to the attribute pack's amountFraction.
            val maxFractionDigits = attributePack.amountFraction
            setMaxFractionDigits(maxFractionDigits)

            val attr = validator.amount.data
            val subhead = attr.label?.getLocalizedText()
            setSubheadText(subhead)
            setSuffixText("₸")

            when(attr.mode){
                AttributeMode.EDITABLE ->{ setEditMode(EditMode.EDITABLE)}
                AttributeMode.READONLY ->{
                    setEditMode(EditMode.READONLY)
                }
                AttributeMode.HIDDEN ->{
                    visibility = View.GONE
                }
            }

            // Edits go straight into the validator's amount; nothing else on the screen is
            // recomputed.
            setValueChangeCallback {
                validator.amount.setValue(it as BigDecimal)
            }
        }

        binding?.continueButton?.run{
            setOnClickListener {
                // analytics is a getter, so its map is built at click time from the flow's current
                // data, or is empty when there is no flow.
                // Chosen: onBillDetailsContinue stands nowhere; this is the sibling bill screens' apply (ActionClickListener kinds 12/14).
                if (previousCounterValue != validator.previousReadings?.data?.value) {
                    flow?.logger?.onResult(PaymentAnalyticsEvent(Params(analytics), viewModel.initialValue?.getLocalizedText(), lastPaidApplied))
                }
                flow?.popLast()
            }
        }

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A missing bundle resets the flag to false.
        lastPaidApplied = savedInstanceState?.getBoolean(KEY_LAST_PAID_APPLIED) ?: false
    }
}
