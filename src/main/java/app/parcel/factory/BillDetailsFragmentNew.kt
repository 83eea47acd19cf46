/*
 * Builds a readings and payment form from the FormField that the payment flow holds for this page:
 * current and previous readings, their difference, an optional single tax, the amount and a
 * read-only last-paid total. Each field's AttributeMode decides through applyFieldState whether it
 * is disabled or hidden, and value callbacks send edits back through the attribute calculator.
 * When the args carry last-paid data, a toggle and a popup are wired to it, and onResume shows a
 * highlight dialog until a preference flag records that it was shown. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.parcel.factory

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import app.alipay.ClickHandler
import app.alipay.DispatchLambda
import app.alipay.SwitchFunction
import app.base5.BaseFragment
import app.barcode.ui.ScreenshotDialog
import app.analytics.payments.PaymentsEvent
import app.flow.base.FlowDelegate
import app.form.AttributeCalculator
import app.form.FormField
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import app.security2.AnalyticsEvent
import app.ui.binding4.BaseLinearBinding
import app.ui.binding4.FeeFormBaseBinding
import app.ui.binding4.HeaderBaseBinding
import app.util.date.PreferenceCache
import analytics9.Params
import app.auth.session.SwitchLambda
import app.scenario3.IconBinder
import events.DismissAction
import transfers.ui.ActionClickListener
import app.ui.dialog.ViewUtils
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import java.math.BigDecimal

/**
 * Fragment for displaying bill details.
 */
public class BillDetailsFragmentNew : BaseFragment() {

    /**
     * Casts args on first access, so it throws if the fragment's args are not a
     * bill Args (SelectListArgs.kt); getAnalyticsData reads them the same way.
     */
    val billArgs: Args by lazy { getArgs<Args>() }

    /**
     * Read once from the flow's parameter (as the redesign twin reads it); when absent, onCreateView
     * returns null and no view is built.
     */
    val billState: FormField? by lazy {
        // Returns null while the fragment has no flow, and the lazy caches that null, so a flow
        // attached later is not consulted.
        flow?.getParameter(billArgs.parameterId, billArgs.pageIndex.controllerId)
    }

    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * Built from requireContext on first use, so it must first be read while the fragment is
     * attached; onCreateView and onResume both qualify.
     */
    val preferences: PreferenceCache by lazy { PreferenceCache(requireContext(), "kz.garroro.mobile.user") }

    /**
     * Set only when last-paid params exist, copied from the previous-readings value.
     */
    var paidAmount: BigDecimal? = null

    /**
     * Null outside the view lifecycle, which is why every access uses safe calls.
     */
    var binding: FeeFormBaseBinding? = null

    override var title: String? = null

    /**
     * Restored from saved state in onCreateView and written back in onSaveInstanceState, so it
     * survives recreation; it defaults to false.
     */
    var lastPaidApplied = false

    companion object {
        /**
         * Bundle key for lastPaidApplied.
         */
        private const val BILL_DETAILS_FRAGMENT_LAST_PAID_APPLIED =
            "kz.garroro.mobile.payments.process.view.BillDetailsFragmentNew#LAST_PAID_APPLIED"

        /**
         * Preference flag that becomes true once the highlight dialog has been shown.
         */
        private const val BILL_DETAILS_HIGHLIGHT = "BILL_DETAILS_HIGHLIGHT"

        /**
         * The args attached here are what billArgs later casts.
         */
        fun create(args: Args): BaseFragment = BillDetailsFragmentNew().withArgs(args)

        @JvmStatic
        fun applyFieldState(view: View, view2: View?, mode: AttributeMode) {
            when (mode){
                AttributeMode.READONLY -> view.isEnabled = false
                AttributeMode.HIDDEN -> {
                    view.visibility = View.GONE
                    view2?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    fun getAnalyticsData(): Params {
        val flow = flow
        // Falls back to empty Params when no flow is attached.
        return if (flow != null){
            Params(flow.getAnalyticsData(getArgs<Args>().pageIndex.controllerId))
        }else Params()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fee_form_base, container, false)
        // Without a parameter the layout is still inflated into binding but not returned.
        val field: FormField = billState ?: return null
        title = field.initialValue?.localizedText
        // A missing key or a null state yields false.
        lastPaidApplied = savedInstanceState?.getBoolean(BILL_DETAILS_FRAGMENT_LAST_PAID_APPLIED) ?: false

        // With no validator the bare layout is returned and none of the fields below is filled.
        val attrs: AttributeCalculator = field.validator ?: return binding?.root

        val pack = attrs.attributePack
        pack.helperDescription?.localizedText
        val measure = pack.measure

        binding?.feeField?.apply {
            // If currentCountDate is "D" the hint is the tariff text, a space, then " (D)"; if it
            // is null only a trailing space follows the text.
            setHint(
                getString(R.string.tariff) + " " + (pack.currentCountDate
                    ?.let { " ($it)" } ?: "")
            )
            fieldValue = attrs.currentReadings?.data?.value
            suffix = measure?.localizedText

            attrs.currentReadings?.let { observable ->
                applyFieldState(this, binding?.feeDivider, observable.data.mode)
                setValueCallback(SwitchFunction(this@BillDetailsFragmentNew, observable, attrs, this, 11)::invoke)
            }
        }

        binding?.run {
            limitField.fieldValue = attrs.previousReadings?.data?.value
            limitField.suffix = measure?.localizedText
            limitField.setHint(getString(R.string.payments_fee_data_field_title_prev_readings) + " " +
                    (pack.previousCountDate?.let { " ($it)" } ?: ""))

            attrs.previousReadings?.let { observable ->
                applyFieldState(limitField, binding?.limitDivider, observable.data.mode)
                // The cast assumes limitField sits in a LinearLayout; the 40 is in raw pixels and
                // is not converted from dp.
                if (observable.data.mode == AttributeMode.READONLY) {
                    limitField.setLayoutBackgroundColor(R.color.field_readonly_background)
                    val params = limitField.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(0, 40, 0, 0)
                    limitField.layoutParams = params
                }

                // Chosen: an invalid previous reading is flagged on the current-readings field (feeField), as the older BillDetailsFragment flags currentCounter.
                limitField.setValueCallback(SwitchFunction(this@BillDetailsFragmentNew, observable, attrs, feeField, 11)::invoke)
            }
        }

        binding?.run {
            // Animation is on once the highlight preference is set, or when there is no last-paid
            // data; so on the first screen that has last-paid data it is off, while onResume shows
            // the highlight.
            totalField.setHintAnimationEnabled(
                (preferences.getBoolean(BILL_DETAILS_HIGHLIGHT, false)
                        || billArgs.lastPaidParams == null)
            )
            totalField.fieldValue = billArgs.lastPaidParams?.previousReadings
            // Always disabled: the total is display-only.
            totalField.isEnabled = false
            totalField.suffix = measure?.localizedText

            binding?.totalField?.setHint(
                getString(R.string.total) + " " +
                        (billArgs.lastPaidParams?.note?.let { " ($it)" } ?: ""))
            totalField.setTextColor(R.color.text_secondary)
        }


        // Everything in this block runs only when the args carry last-paid data, which also makes
        // rootLayout visible.
        billArgs.lastPaidParams?.let { lastPaidInfo ->
            binding?.rootLayout?.visibility = View.VISIBLE

            paidAmount = attrs.previousReadings?.data?.value

            binding?.toggle?.setOnCheckedChangeListener(
                CheckChangeListener(attrs, lastPaidInfo, this, field)
            )

            val unit = measure?.localizedText

            val clickCallback = ClickHandler(this,field,lastPaidInfo,attrs,9)

            val popup = PopupWindow(requireContext())
            val informersView = DataBindingUtil.inflate<HeaderBaseBinding>(
                LayoutInflater.from(requireContext()), R.layout.header_base, null, false
            )

            IconBinder.bindIcon(informersView.iconView, lastPaidInfo.footer)

            // With previousReadings "120" and unit "m3" this reads "120 m3"; with no unit it ends
            // in a space.
            val value = "${lastPaidInfo.previousReadings} ${unit ?: ""}"

            informersView.subtitleView.text = value

            val title = getString(R.string.total) +
                " " +
                (lastPaidInfo.note?.let { " ($it)" } ?: "")
            informersView.titleView.text = title

            informersView.root.setOnClickListener(ActionClickListener(15, clickCallback, popup))

            // The popup spans the full width and has no background of its own, so the header
            // layout alone gives it its look.
            popup.width = ViewGroup.LayoutParams.MATCH_PARENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.setBackgroundDrawable(null)
            // Logged each time the view is created with last-paid data, not just once.
            flow?.logger?.onResult(
                AnalyticsEvent(
                    billState?.key,
                    flow?.getAnalyticsData(billArgs.pageIndex.controllerId),
                    1
                )
            )

            popup.contentView = informersView.root

            binding?.limitField?.setValueCallback(SwitchLambda(7,this,popup)::invoke)
        }

        // Shown with the read-only background but not disabled, unlike totalField.
        binding?.maxField?.fieldValue = attrs.readingsDifference
        binding?.maxField?.suffix = measure?.localizedText
        binding?.maxField?.setLayoutBackgroundColor(R.color.field_readonly_background)

        val taxes = pack.taxes
        // The tax row shows only for exactly one non-hidden tax; with two taxes, or one hidden
        // tax, minField is GONE.
        if (taxes.size == 1 && taxes[0].mode != AttributeMode.HIDDEN) {
            binding?.minField?.visibility = View.VISIBLE
            binding?.minField?.fieldValue = taxes[0].value
            binding?.minField?.suffix = "\u20B8"
            binding?.minField?.setLayoutBackgroundColor(R.color.field_readonly_background)
            binding?.maxDivider?.visibility = View.VISIBLE
            if (taxes[0].mode == AttributeMode.READONLY) {
                binding?.minField?.isEnabled = false
            }
        } else {
            binding?.minField?.visibility = View.GONE
        }

        binding?.amountField?.run {
            val observable = attrs.amount
            fieldValue = observable.data.value
            // The number of decimal places comes from the attribute pack.
            setDecimalSymbolsCount(pack.amountFraction)

            val fieldData = observable.data
            setHint(fieldData.label?.localizedText)
            suffix = "\u20B8"
            setValueCallback(AttributeChangeListener(this, attrs, 1))
            applyFieldState(this, binding?.divider, fieldData.mode)
            if (!observable.isValid()) {
                setError(null)
            }
        }

        // The hint view stays visible unless there is exactly one tax, hidden or not.
        if (taxes.size == 1) {
            binding?.hintView?.visibility = View.GONE
        }
        binding?.hintView?.setOnClickListener(ActionClickListener(13,this,field))
        binding?.submitButton?.setOnClickListener(ActionClickListener(14,this,attrs))
        // The options menu appears only when a helper description exists.
        setHasOptionsMenu(pack.helperDescription != null)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not hold views after they are destroyed, since
        // the fragment can outlive its view.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs only while the flag is unset and last-paid data exists, which is also when
        // rootLayout, the anchor below, is visible.
        if (preferences.getBoolean(BILL_DETAILS_HIGHLIGHT, false)
                .not() && billArgs.lastPaidParams != null) {
            val view = ScreenshotDialog()
            val layoutView: View = DataBindingUtil.inflate<BaseLinearBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.base_linear,
                null,
                false
            ).root
            view.onDismissCallback = DismissAction(12, this, view)
            view.anchorView = binding?.rootLayout

            view.apply {
                contentView = layoutView
                // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the background wraps
                // its content in both directions.
                backgroundLayoutParams = LinearLayout.LayoutParams(
                    -2,
                    -2
                ).apply {
                    marginEnd = ViewUtils.dpToPx(52)
                    gravity = Gravity.END
                }
            }
            ScreenshotDialog.applyMargins(
                view,
                ViewUtils.dpToPx(64),
                ViewUtils.dpToPx(31)
            )

            // With no flow the dialog is not shown.
            flow?.flowManager?.executeTransaction(
                ActionInvoker(
                    view,
                    0
                )
            )
            flow?.logger?.onResult(
                PaymentsEvent(
                    billState?.key,
                    flow?.getAnalyticsData(billArgs.pageIndex.controllerId).orEmpty(),
                    27
                )
            )

            // Set whether or not a flow ran the transaction, so later resumes skip this block.
            preferences.putBoolean(BILL_DETAILS_HIGHLIGHT, true)
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putBoolean(BILL_DETAILS_FRAGMENT_LAST_PAID_APPLIED, lastPaidApplied)
    }
}
