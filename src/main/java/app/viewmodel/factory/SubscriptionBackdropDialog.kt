/*
 * Shows a bottom sheet whose transfer group and button drive two lazily created view models, each
 * tied to its own lazy owner. onCreateView fills binding24, and onViewCreated wires the swap
 * listener, the button action and a state collector. onDestroyView clears binding24, so callbacks
 * that check it do nothing afterwards.
 */
package app.viewmodel.factory

import android.app.Dialog
import android.os.Bundle
import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import app.callbacks.ViewModelStoreLambda
import app.core.flow.collectWhenStarted
import app.core2.ViewFinder
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.history4.MainTabViewModel
import app.payment.util2.ClickDispatcher
import app.settings.sync.FormViewModel
import app.transfers.history2.LazyValueSupplier
import app.ui.compose6.ActionRunner
import groups.EntityConverters
import bottomsheet.BackdropDialog
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.transfer_group.DsTransferGroup

class SubscriptionBackdropDialog : StyledBottomSheetFragment() {

    var binding24: EntityConverters? = null

    private val factoryProvider = ViewModelFactoryProvider(this)
    private val dialogSupplier = LazyValueSupplier(this, 5)
    /**
     * Owner lazy for the form view model. NONE mode does no synchronization, so it must not be
     * first read from several threads at once.
     */
    private val formOwner: Lazy<*> = lazy(LazyThreadSafetyMode.NONE, LazyValueSupplier(dialogSupplier, 6))

    /**
     * Takes its store and extras from formOwner, but its factory from factoryProvider.
     */
    val transferViewModel: Lazy<FormViewModel> = createViewModelLazy(
        FormViewModel::class,
        ViewModelStoreLambda(formOwner, 16),
        OwnerCreationExtras(formOwner),
        factoryProvider,
    )

    private val backdropOwner: Lazy<*> = lazy(
        LazyThreadSafetyMode.NONE,
        LazyValueSupplier(ActionRunner(this, 14), 7),
    )

    /**
     * Both the extras and the factory come from backdropOwner here, with this dialog's default
     * factory as the fallback.
     */
    val backdropViewModel: Lazy<MainTabViewModel> = createViewModelLazy(
        MainTabViewModel::class,
        ViewModelStoreLambda(backdropOwner, 17),
        ViewModelCreationExtras(backdropOwner),
        OwnerViewModelFactory(this, backdropOwner),
    )

    override fun dismissSheet() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the tagged entry itself is popped
        // too.
        parentFragmentManager.popBackStack("subscription_backdrop_tag", 1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackdropDialog(this, requireContext(), 14)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.revise_subscription_backdrop, rootView)
        // Id of the required view currently being looked up, reported if it is missing.
        var missingId = R.id.delete
        // Views are checked in the order delete, subtitle, title. The first one missing leaves its
        // id in missingId, so a missing subtitle reports R.id.subtitle. The button bar is checked
        // but not kept.
        val listEmpty = ViewFinder.findChildViewById(rootView, R.id.delete) as DsButton?
        if (listEmpty != null) {
            missingId = R.id.subtitle
            if (ViewFinder.findChildViewById(rootView, R.id.subtitle) as DsButtonBar? != null) {
                missingId = R.id.title
                val shapeAppearanceModel = ViewFinder.findChildViewById(rootView, R.id.title) as DsTransferGroup?
                if (shapeAppearanceModel != null) {
                    binding24 = EntityConverters(
                        rootView,
                        listEmpty,
                        shapeAppearanceModel,
                        9,
                        false,
                    )
                    return rootView
                }
            }
        }
        // Reached only when a lookup failed; the id is turned into its resource name for the
        // message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding24 = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Style and title are set only when the view is bound. A missing view would already have
        // thrown in onCreateView.
        if (binding24 != null) {
            setStyle(ButtonStyle.Primary)
            setTitle(getString(R.string.revise_subscription_backdrop_title))
        }
        binding24?.let {
            (it.transferGroup as DsTransferGroup)
                .setSwapClickListener(ClickDispatcher(this@SubscriptionBackdropDialog, 18))
        }
        binding24?.let {
            (it.button as DsButton).setClickAction(BackdropActions(this, 1))
        }
        // Each state value goes to the kind-0 action, which fills the transfer group.
        collectWhenStarted(
            (transferViewModel.value as FormViewModel).stateFlow,
            Lifecycle.State.STARTED,
            BackdropActions(this, 0),
        )
    }

}
