/*
 * Builds a meter-reading bill screen from a flow form field and writes edits back to that field's
 * attribute calculator. onCreateView reads the page index and parameter id from the arguments,
 * fetches the field from the payment flow, and binds current and previous readings, count dates,
 * the readings difference, a single tax and the amount into numeric fields. Reading callbacks
 * store each edit on its attribute, then refresh the amount and first tax hints. The last-paid,
 * recalculation and confirm taps go to separate action helpers, and a child-fragment result
 * listener receives the previous-readings selection.
 */
package app.parcel.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import analytics9.Params
import app.base5.BaseFragment
import app.ui.binding4.FieldsBinding
import app.security2.AnalyticsEvent
import app.flow.base.FlowDelegate
import app.form.AttributeObservable as Attribute
import app.form.AttributeCalculator
import app.form.AttributePackData as AttributePack
import app.form.FormField
import app.form.PageIndex
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.modules.payments.common.model.Tax
import app.localization.LocalizedString
import app.ui.dialog.ViewUtils
import java.math.BigDecimal

/**
 * Must be created with arguments holding a parcelable page index, and optionally a parameter id;
 * without the page index, onCreateView throws.
 */
class BillDetailsFragment2
    : BaseFragment() {

    companion object {
        private const val EXTRA_LAST_PAID_APPLIED = "kz.garroro.mobile.payments.process.view.BillDetailsFragment#LAST_PAID_APPLIED"
        private const val REQUEST_KEY = "kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#requestKey"
    }

    // The delegate looks the flow up as a PaymentProcessFlow and may yield null, so every flow
    // call below is null-safe.
    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    // Built fresh on each read; when the flow is null it returns empty Params without touching
    // pageIndex, otherwise pageIndex must already be set by onCreateView.
    internal val analyticsParams: Params
        get() = flow?.let { Params(it.getAnalyticsData(pageIndex.controllerId)) } ?: Params()

    internal lateinit var pageIndex: PageIndex
    override var title: String? = null
    // Set from the calculator's previous reading during binding and replaced by the child dialog's
    // result, where a null selection becomes zero.
    private var previousValue: BigDecimal? = null
    // Restored from the saved state in onCreateView and written back in onSaveInstanceState,
    // defaulting to false on first creation.
    private var lastPaidApplied = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Chosen: the three separators are joined by PaymentDetailsBinding's R.id values (ids are given in name order): each
        // *_separator is the View whose id comes next after its field's (current_counter_date, previous_counter_date, amount).
        val binding = DataBindingUtil.inflate<FieldsBinding>(inflater, R.layout.payments_process_bill_details_fragment, container, false)
        pageIndex = arguments?.getParcelable("kz.garroro.mobile.PageFragment#ControllerId")
            ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")
        // A missing saved state, or a bundle without the key, gives false.
        lastPaidApplied = savedInstanceState?.getBoolean(EXTRA_LAST_PAID_APPLIED) ?: false

        // Fields are bound only when the parameter and its validator are available
        run {
            // Leaving the run block early skips all field binding, but the result listener below
            // is still registered and the inflated root is still returned.
            val parameterId: String = arguments?.getString("kz.garroro.mobile.PageFragment#ParameterId") ?: return@run
            val fieldParam: FormField? = flow?.getParameter(parameterId, pageIndex.controllerId)
            // Title stays null when the flow, the parameter or its initial value is missing.
            title = fieldParam?.initialValue?.getLocalizedText()

            // Without a validator there is nothing to bind, so the rest of the block is skipped.
            val attrCalculator: AttributeCalculator = fieldParam?.validator ?: return@run
            val pack: AttributePack = attrCalculator.attributePack

            val mainDebtFeeHintText: String? = pack.helperDescription?.getLocalizedText()

            //Second Field
            val currentReadings: Attribute? = attrCalculator.currentReadings
            val valueField: NumericTextField = binding.secondAmountField.apply {
                fieldValue = currentReadings?.data?.value
                val measure: LocalizedString? = pack.measure
                suffix = measure?.getLocalizedText()
                val divider = binding.nameDivider
                // With no current-readings attribute the field shows an empty value and gets
                // neither a mode state nor an edit callback.
                if (currentReadings != null) {
                    applyFieldState(this, divider, currentReadings.data.mode)
                    // Value Callback
                    setValueCallback {
                        currentReadings.data.value = it
                        attrCalculator.apply {
                            updateHintText(amount, binding.amountField)
                            updateHintText(taxes.first(), binding.fourthAmountField)
                        }
                    }
                }
            }

            val previousReadings: Attribute? = attrCalculator.previousReadings
            previousValue = previousReadings?.data?.value
            val prevValue: BigDecimal? = previousReadings?.data?.value
            val fourthField = binding.thirdAmountField
            with(fourthField) {
                fieldValue = prevValue
                val measure: LocalizedString? = pack.measure
                suffix = measure?.getLocalizedText()
                val divider = binding.fourthDivider
                if (previousReadings != null) {
                    applyFieldState(this, divider, previousReadings.data.mode)
                    // A read-only previous reading gets the grey background, and the divider below
                    // it replaces the one under the current reading.
                    if (previousReadings.data.mode == AttributeMode.READONLY) {
                        layoutBackgroundColor = R.color.core_white_bb
                        binding.nameDivider.visibility = View.GONE
                        divider.visibility = View.VISIBLE
                        val params = this.layoutParams as LinearLayout.LayoutParams
                        // setMargins takes pixels, so this is a 40 px top margin, not dp.
                        params.setMargins(0, 40, 0, 0)
                        this.layoutParams = params
                    }
                    // Value Callback
                    setValueCallback {
                        previousReadings.data.value = it
                        attrCalculator.apply {
                            updateHintText(amount, binding.amountField)
                            updateHintText(taxes.first(), binding.fourthAmountField)
                        }
                    }
                }
            }

            val currentCountDate = pack.currentCountDate
            val previousCountDate = pack.previousCountDate
            binding.nameField.run {
                fieldValue = currentCountDate
                // An empty or null current date hides the field and its divider; the divider comes
                // back only when the previous date is also empty.
                if (currentCountDate.isNullOrEmpty()) {
                    binding.nameDivider.visibility = View.GONE
                    visibility = View.GONE
                    if (!previousCountDate.isNullOrEmpty()) {
                        // These are nameField's own layout params, given a 10 dp bottom margin and
                        // then set on secondAmountField, so both views hold the same params
                        // object.
                        val params = layoutParams as LinearLayout.LayoutParams
                        params.setMargins(0, 0, 0, ViewUtils.dpToPx(10))
                        binding.secondAmountField.layoutParams = params
                    } else {
                        binding.nameDivider.visibility = View.VISIBLE
                    }
                }
            }

            binding.noteField.run {
                fieldValue = previousCountDate
                // The divider is shown first and hidden again only when the previous date is null
                // or empty, so its final state follows that date alone.
                binding.fourthDivider.visibility = View.VISIBLE
                if (previousCountDate.isNullOrEmpty()) {
                    binding.fourthDivider.visibility = View.GONE
                    visibility = View.GONE
                }
            }

            // Show "Last paid readings" button
            if (pack.hasPrevLastCount) {
                with(binding.noteText) {
                    visibility = View.VISIBLE
                    flow?.logger?.log(AnalyticsEvent.BillDetailsClickLastPaid())
                }
            }
            // The listener is set even when the button stays hidden, passing the field and
            // calculator that were resolved above.
            binding.noteText.setOnClickListener {
                launchLastPaidAction(this@BillDetailsFragment2, fieldParam, attrCalculator)
            }

            // The difference is computed once at bind time; the edit callbacks refresh hints but
            // do not reassign this field.
            val differenceText: BigDecimal? = attrCalculator.getReadingsDifference()
            binding.fifthAmountField.run {
                fieldValue = differenceText
                val measureStr: LocalizedString? = pack.measure
                suffix = measureStr?.getLocalizedText()
                layoutBackgroundColor = R.color.core_white_bb
            }

            val taxes: List<Tax> = pack.taxes
            binding.fourthAmountField.run {
                //Tax Amount
                if (taxes.size == 1 && taxes[0].mode != AttributeMode.HIDDEN) {
                    visibility = View.VISIBLE
                    fieldValue = taxes[0].amount
                    suffix = "₸"
                    layoutBackgroundColor = R.color.core_white_bb
                    binding.fifthDivider.visibility = View.VISIBLE
                    // A read-only single tax is shown but disabled.
                    if (taxes[0].mode == AttributeMode.READONLY) {
                        isEnabled = false
                    }
                } else {
                    visibility = View.GONE
                }
            }

            //First Field
            val amountValue: Attribute = attrCalculator.amount
            val value: BigDecimal? = amountValue.data.value
            binding.amountField.run {
                fieldValue = value
                decimalSymbolsCount = pack.amountFraction
                hint = amountValue.data.label?.getLocalizedText()
                suffix = "₸"
                // Each amount edit is stored on the calculator's amount attribute before that
                // field's own hint is refreshed.
                setValueCallback { newValue ->
                    attrCalculator.amount.data.value = newValue
                    attrCalculator.updateHintText(attrCalculator.amount, this)
                }
                applyFieldState(this, binding.firstDivider, amountValue.data.mode)
                if (!amountValue.isValid()) {
                    setError(null)
                }
            }

            // With exactly one tax the recalculation link is hidden; zero or several taxes keep
            // its layout visibility.
            if (taxes.size == 1) {
                binding.hintText.visibility = View.GONE
            }
            binding.hintText.setOnClickListener {
                // A new handler is created on every tap, with the lifecycle scope, this fragment
                // and the field parameter.
                RecalculationActionHandler(lifecycleScope, this@BillDetailsFragment2, fieldParam)
            }
            binding.confirmButton.setOnClickListener {
                ConfirmActionHandler(lifecycleScope, this@BillDetailsFragment2, attrCalculator)
            }
            // The options menu is requested only when the pack has a helper description.
            setHasOptionsMenu(pack.helperDescription != null)
        }

        // Registered on the child fragment manager, so only results posted there under REQUEST_KEY
        // reach this listener.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY, this) { _, bundle ->
            val prevValue: BigDecimal? = bundle.getSerializable(BillPreviousReadingsDialog.SELECTED_VALUE) as BigDecimal?
            previousValue = prevValue ?: BigDecimal.ZERO
        }

        return binding.root
    }

    // Only the last-paid flag is saved; the other fields are rebuilt from arguments and the flow
    // when the view is created again.
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putBoolean(EXTRA_LAST_PAID_APPLIED, lastPaidApplied)
    }

    /**
     * Applies view state based on [AttributeMode]
     *
     * @param view view which state should be applied.
     * @param divider view divider.
     * @param stateValue the new view state.
     */
    private fun applyFieldState(view: NumericTextField, divider: View, stateValue: AttributeMode) {
        // Any mode other than HIDDEN or READONLY leaves the view and divider as they already are.
        when (stateValue) {
            AttributeMode.HIDDEN -> {
                view.visibility = View.GONE
                divider.visibility = View.GONE
            }
            AttributeMode.READONLY -> view.isEnabled = false
            else -> { /* Do nothing */ }
        }
    }
}
