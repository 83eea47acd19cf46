/*
 * A bottom sheet fragment that shows fee details from TransfersViewModel in three cells.
 * onCreateView inflates fee_backdrop into the base sheet's view group and binds the cells,
 * throwing if one is absent. onViewCreated then sets the button style, title and close action, and
 * collects feeStateFlow, filling the cells on each SolvoNoUiModel. Closing pops the back stack
 * back past a named entry.
 */
package solvono

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.SolvoNoBinding
import bottomsheet.BackdropDialog
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.miniapp4.ServiceLocator
import app.transfers.viewmodel.TransfersViewModel
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.mobile.international_transfers.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class SolvoNoFragment : StyledBottomSheetFragment(), KoinComponent {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SolvoNoBinding

    /**
     * viewModels() scopes the instance to this fragment, not to its activity.
     */
    val viewModel: TransfersViewModel by viewModels()

    override fun dismissSheet() {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry with this name is popped as well; with
        // no such entry nothing is popped.
        parentFragmentManager.popBackStack("kz.garroro.mobile.international_transfers.presentation.views.backdrop.fee#SolvoNo", 1)
    }

    /**
     * Koin lookups made through KoinComponent from this fragment resolve in the instance
     * ServiceLocator returns.
     */
    override fun getKoin(): Koin {
        return ServiceLocator.getAnalyticsService()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return BackdropDialog(this, context, 2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base view is cast to ViewGroup so the layout can be inflated and attached into it; a
        // non-ViewGroup would throw ClassCastException.
        val view = (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
            inflater.inflate(R.layout.fee_backdrop, this)
        }
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.detailsCell
        // id is updated before each lookup, so if fromCell is missing the exception names
        // fromCell, not detailsCell.
        val detailsCell = ViewBindings.findChildViewById<DsCellDefault>(view, id)
        if (detailsCell != null) {
            id = R.id.fromCell
            val fromCell = ViewBindings.findChildViewById<DsCellDefault>(view, id)
            if (fromCell != null) {
                id = R.id.toCell
                val toCell = ViewBindings.findChildViewById<DsCellDefault>(view, id)
                if (toCell != null) {
                    binding = SolvoNoBinding(view, detailsCell, fromCell, toCell)
                    return view
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(ButtonStyle.Primary)
        setTitle(getString(R.string.international_transfers_calculation_fee_button))
        setCloseListener { dismissSheet() }
        // Collection stops below STARTED, resumes on return, and ends with the view's lifecycle
        // scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.feeStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { model ->
                    if (model is SolvoNoUiModel) {
                        // Other model types are skipped, so the cells keep their last values.
                        val detailsCell = binding.detailsCell
                        detailsCell.setSubtitleText(model.fee)
                        detailsCell.setBadgeText(
                            getString(R.string.international_transfers_fee_details_badge, model.orderCommission)
                        )
                        // The badge is shown only after its text is set.
                        detailsCell.setBadgeVisibility(true)
                        val fromCell = binding.fromCell
                        // Same fee subtitle as detailsCell; only the badge text, here the sending
                        // currency commission, differs.
                        fromCell.setSubtitleText(model.fee)
                        fromCell.setBadgeText(
                            getString(
                                R.string.international_transfers_fee_details_currency_badge_from,
                                model.sendCurrencyCommission
                            )
                        )
                        fromCell.setBadgeVisibility(true)
                        val toCell = binding.toCell
                        // The third cell again shows model.fee, with the receiving currency
                        // commission in its badge.
                        toCell.setSubtitleText(model.fee)
                        toCell.setBadgeText(
                            getString(
                                R.string.international_transfers_fee_details_currency_badge_to,
                                model.receiverCurrencyCommission
                            )
                        )
                        toCell.setBadgeVisibility(true)
                    }
                }
        }
    }
}
