/*
 * A bottom sheet that shows fee details for a card-to-card transfer, built from a FeeUiModel
 * passed in the fragment arguments. onCreateView inflates the layout into the base sheet
 * container, binds the action button and the button bar, and sends a "transfers_fee_view"
 * analytics event. onViewCreated then sets the title and fills a list with every widget that is
 * not a button. The first button widget, if it has a ButtonExt, is shown in the bar. The binding
 * exists only between onCreateView and onDestroyView.
 */
package app.lambda2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.di.PauseAnalyticsHandlerFactory
import app.analytics.transfers.PauseAnalyticsHandler
import app.analytics9.EventDispatcher
import analytics9.Params
import bottomsheet.BackdropDialog
import app.badges.actions.AlipayBinding
import app.callbacks.ActionsAdapter
import app.category.ButtonExt
import app.category.MoneyKind
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.lifecycle.LifecycleStore
import app.parcel.factory.ActionClickListener
import extensions.show
import app.core2.ViewFinder
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import payments.model.FeeUiModel

class FeeDetailsFragment : StyledBottomSheetFragment() {

    /**
     * This is nullable because it is set in onCreateView and cleared in onDestroyView. Code
     * between those calls reads it.
     */
    var feeBinding: AlipayBinding? = null
    /**
     * Resolved from LifecycleStore for this fragment's lifecycle, keyed by the
     * PauseAnalyticsHandler class hash, through PauseAnalyticsHandlerFactory. Its gateway is used
     * as the event dispatcher for the view event.
     */
    val viewModelHolder: PauseAnalyticsHandler = LifecycleStore.obtain(
        lifecycle, PauseAnalyticsHandlerFactory, PauseAnalyticsHandler::class.hashCode(), false
    ) as PauseAnalyticsHandler

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackdropDialog(this, requireContext(), 9)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent sheet builds the outer container. The fee layout is inflated into it, so the
        // required views are found under that container.
        val viewBinding = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(2131558570, viewBinding)
        // id of the view that is looked up next, reported if it is missing
        var id = 2131362106
        val chipChoiceView = ViewFinder.findChild(viewBinding, 2131362106) as DsButton?
        if (chipChoiceView != null) {
            id = 2131362520
            val chipGroupView = ViewFinder.findChild(viewBinding, 2131362520) as DsButtonBar?
            if (chipGroupView != null) {
                // Both required views were found, so the binding is created and the view event is
                // sent once per view creation. The event is sent before the root is returned.
                feeBinding = AlipayBinding(24, viewBinding, chipChoiceView, chipGroupView)
                (viewModelHolder.gateway as EventDispatcher).sendEvent("transfers_fee_view",
                    Params(Pair("transfer_category", "card-to-card")))
                return feeBinding?.root as ViewGroup?
            }
        }
        // This is reached when either lookup returned null. The id variable still holds the id of
        // the lookup that failed, so the message names the right view.
        val resourceName = viewBinding.resources.getResourceName(id)
        val missingId = "Missing required view with ID: $resourceName"
        throw NullPointerException(missingId)
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps no view references after the view is destroyed.
        // onViewCreated checks for null before using it.
        feeBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // From API 33 the class-typed getParcelable overload is used. Older versions use the
            // untyped one under the same key.
            val feeUiModel = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("kz.garroro.mobile.transfers#FeeDetailsBackdrop", FeeUiModel::class.java)
            } else {
                bundle.getParcelable<FeeUiModel?>("kz.garroro.mobile.transfers#FeeDetailsBackdrop")
            }
            if (feeUiModel != null) {
                val breakpoint = feeBinding
                // If the binding is null, configuration is skipped, but the method still returns
                // normally. Only missing arguments or a missing model reach the throw below.
                if (breakpoint != null) {
                    setStyle(ButtonStyle.Primary)
                    val FeeDetailsUiModel = feeUiModel.feeDetails
                    val title = FeeDetailsUiModel?.details?.title

                    setTitle(title)
                    val filterResults = FeeDetailsUiModel?.details?.widgets
                        ?.filter { it.type != MoneyKind.BUTTON }
                    if (filterResults != null) {
                        setAdapterWithSpacing(ActionsAdapter(filterResults, feeUiModel), 0, 0, 0, 0)
                    }
                    val ext = FeeDetailsUiModel?.details?.widgets
                        ?.firstOrNull { it.type == MoneyKind.BUTTON }?.ext
                    if (ext is ButtonExt) {
                        val button = ext
                        val chipGroup = breakpoint.buttonBar
                        val chipGroupView = chipGroup as DsButtonBar
                        chipGroupView.show()
                        val chipView = breakpoint.actionButton as DsButton
                        chipView.setText(button.label)
                        chipView.setOnClickListener(ActionClickListener(4))
                    }
                }
                return
            }
        }
        // This is thrown when the arguments bundle is absent or holds no FeeUiModel under the
        // expected key.
        throw IllegalArgumentException("FeeCalcDetails is null, create fragment through static create() fun")
    }
}
