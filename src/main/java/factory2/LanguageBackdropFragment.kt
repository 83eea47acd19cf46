/*
 * Bottom sheet that lists languages from a CellSelectorViewModel and reports the one the user
 * picks. The initializer wires both the view model and the adapter. Two LocaleSelectionHandler
 * instances bound to this fragment drive the sheet: kind 1 is the adapter's click callback, and
 * kind 0 receives the collected item list.
 */
package factory2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelLazy
import app.cells.CellSelectorAdapter
import app.cells.CellSelectorViewModel
import app.core.flow.collectWhenStarted
import bottomsheet.BackdropDialog
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.callbacks.ViewModelStoreLambda
import app.security.settings.ProvidingLambda as OwnerProducerLambda
import app.ui.actions.CallbackHolder
import kotlinx.coroutines.flow.asStateFlow

class LanguageBackdropFragment : StyledBottomSheetFragment() {

    internal val viewModel: ViewModelLazy<CellSelectorViewModel>
    internal val languageAdapter: CellSelectorAdapter

    init {
        val factoryProducer = ViewModelFactoryProvider()
        val ownerProducer = OwnerProducerLambda(this, 17)
        // The owner lazy is unsynchronized and shared by the store lambda and the extras provider,
        // so both resolve the same owner instance.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProducerLambda(ownerProducer, 18) as () -> androidx.lifecycle.ViewModelStoreOwner)
        viewModel = createViewModelLazy(
            CellSelectorViewModel::class,
            ViewModelStoreLambda(owner, 29),
            CreationExtrasProvider(owner),
            factoryProducer as () -> androidx.lifecycle.ViewModelProvider.Factory
        ) as ViewModelLazy<CellSelectorViewModel>
        languageAdapter = CellSelectorAdapter(
            CallbackHolder(
                LocaleSelectionHandler(this, 1)
            )
        )
    }

    public override fun dismissSheet() {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the "language_backdrop_tag" entry itself is
        // popped along with anything above it.
        parentFragmentManager.popBackStack("language_backdrop_tag", 1)
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return BackdropDialog(this, context, 6)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setStyle(ButtonStyle.Primary)
        this.setTitle(getString(R.string.language_backdrop_toolbar_title))
        setAdapter(languageAdapter)
        // Reading viewModel.value here creates the view model on first use, once the view exists.
        val items = viewModel.value.items
        collectWhenStarted(items.asStateFlow(), block = LocaleSelectionHandler(this, 0)::invoke)
    }

}
