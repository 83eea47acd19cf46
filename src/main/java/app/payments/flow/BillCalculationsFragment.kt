/*
 * Full-screen fragment that shows how a bill was computed for one payment parameter. It hides the
 * action bar and header while resumed, and finds the parameter in the PaymentProcessFlow by the id
 * and controller id held in its arguments. Each entry of the parameter validator's tax breakdown
 * becomes an island with tax name, amount, consumption and tariff, stacked in contentLayout. A
 * bottom cell shows the sum of all entry amounts. Nothing is rendered if the arguments, flow or
 * parameter are missing.
 */
package app.payments.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.base5.BaseFragment
import description.DescriptionData
import app.currency2.Currency
import app.currency2.CurrencyFormatter.formatAmountOptionalUnit
import app.currency2.formatCurrency
import app.flow.base.FlowDelegate
import app.formula.FormulaUiModel
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.ui.binding4.NavBarBinding
import java.math.BigDecimal
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import ui.description.DescriptionView

class BillCalculationsFragment : BaseFragment() {

    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no views after they
     * are destroyed, and every use goes through a safe call.
     */
    private var binding: NavBarBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = NavBarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Undoes the hide done in onResume, so the bars come back once the fragment is gone.
     */
    override fun onDestroy() {
        showActionBarAndHeader()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        hideActionBarAndHeader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            val parameterId = args.getString(PAYMENT_PARAMETER_ID) ?: return
            // Bundle.getInt yields 0 when the key is absent, so this line only returns when
            // arguments is null.
            val controllerId = arguments?.getInt(PAYMENT_CONTROLLER_ID) ?: return

            val flow = this.flow ?: return
            val field = flow.getParameter(parameterId, controllerId) ?: return

            // The field's initial value text is inserted into the title, or an empty string when
            // it is missing.
            val title = getString(R.string.debt_details, field.initialValue?.getLocalizedText().orEmpty())
            binding?.navBar?.data =
                NavBar2UiModel(
                    leftContent = Icon2(
                        iconDrawableResId = R.drawable.ic_xheavy_24,
                        iconContentDescription = getString(R.string.accessibility_close)
                    ),
                    centerContent = TextOnly(title, null)
                )
            // Back as BillDetailsFragmentRedesign's nav bar (dispatch, NavigateBackAction stand nowhere).
            binding?.navBar?.setOnLeftContentClickListener { activity?.onBackPressed() }

            val model = field.validator
            val taxBreakdown = model?.taxBreakdown
            val paramName = model?.attributePack?.measure?.getLocalizedText()
            // The currency is fixed to KZT for every amount on this screen, whatever the field is.
            val currency = Currency.KZT

            // Entries are added in list order. A null breakdown adds nothing, and the total below
            // then falls back to zero.
            taxBreakdown?.forEachIndexed { index, it ->
                val descriptionView = DescriptionView(requireContext())
                descriptionView.setDescriptionData(
                    DescriptionData(
                        it.tax.name.orEmpty(),
                        formatCurrency(it.amount, currency, false),
                        it.tax.name.orEmpty(), false, false
                    )
                )
                val usage = formatAmountOptionalUnit(it.usage, paramName)
                val tax = formatCurrency(it.taxValue, currency, false)
                descriptionView.details.setUiModel(
                    listOf(
                        FormulaUiModel(descriptionView.getContext().getString(R.string.transfer_consumption), usage),
                        FormulaUiModel(descriptionView.getContext().getString(R.string.transfer_tariff_and_amount), tax)
                    )
                )

                val isFirstItem = index == 0

                val island = DsIsland(requireContext())

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                island.layoutParams = params
                // Only the first island has a square top. For example, with three entries, index 0
                // is square on top and indexes 1 and 2 are rounded, while all of them are rounded
                // at the bottom.
                island.hasRadiusTop = !isFirstItem
                island.hasRadiusBottom = true
                val paddings = island.resources.getDimensionPixelSize(app.base4.R.dimen.spacing_16)
                island.setPadding(
                    island.paddingLeft,
                    paddings,
                    island.paddingRight,
                    paddings
                )

                // The cast holds because the params just assigned are LinearLayout.LayoutParams, a
                // MarginLayoutParams subclass. Reassigning them makes the new bottom margin take
                // effect.
                val margins = island.layoutParams as ViewGroup.MarginLayoutParams
                margins.bottomMargin = island.resources.getDimensionPixelSize(app.base4.R.dimen.spacing_8)
                island.layoutParams = margins

                island.addView(descriptionView)

                binding?.contentLayout?.addView(island)
            }

            // The total starts at zero and adds each entry's amount; for example, amounts 1200 and
            // 800 give 2000. An empty list gives 0, and a null breakdown gives BigDecimal.ZERO
            // through the elvis.
            val totalSum = model?.taxBreakdown?.let {
                var total: BigDecimal = BigDecimal.valueOf(0)
                it.forEach { total += it.amount!! }
                total
            } ?: BigDecimal.ZERO
            // The label falls back to R.string.attribute_c when the amount label is missing, and
            // no subtitle is shown.
            binding?.cell?.setData(
                DescriptionData(
                    model?.amount?.data?.label?.getLocalizedText() ?: getString(R.string.attribute_c),
                    formatCurrency(totalSum, currency, false), null, false, false
                )
            )
        }
    }

    companion object {
        /**
         * Keys under which onViewCreated reads the parameter id and controller id from the
         * arguments bundle.
         */
        private const val PAYMENT_PARAMETER_ID =
            "kz.garroro.mobile.feature_payments.process_redesign.view.BillCalculationsFragmentRedesign#Parameter"
        private const val PAYMENT_CONTROLLER_ID =
            "kz.garroro.mobile.feature_payments.process_redesign.view.BillCalculationsFragmentRedesign#ControllerId"
    }
}
