/*
 * Shows a bottom sheet listing profile image options and reports the picked one back. The view
 * model comes from the parent fragment's ViewModelStore, so the parent shares it and this sheet
 * does not own it. onCreateView inflates the layout into the base view and keeps a binding holding
 * its RecyclerView; onViewCreated attaches the adapter and hands it each list that viewModel.items
 * emits. A tap sends the option's imageResultType as a fragment result and dismisses the sheet,
 * and onDestroyView drops the binding.
 */
package profileimage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppKoinProvider
import app.facecheck3.ComponentHolder
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.image3.BundleUtils
import app.ui.actions.CallbackHolder
import app.core.flow.collectWhenStarted
import app.ui.dialog.ViewUtils
import app.lanlerex.KoinOwner
import kotlin.LazyThreadSafetyMode as LazyMode
import app.range.ProfileImageUiModel
import app.core2.ViewFinder

class ProfileImageFragment : StyledBottomSheetFragment(), KoinOwner {

    var binding: ComponentHolder? = null

    private val parentViewModelProducer = { this.requireParentFragment() }
    /**
     * Resolves the parent only on first use, without synchronization; requireParentFragment throws
     * if this sheet is not hosted inside another fragment.
     */
    private val ownerLazy = lazy(LazyMode.NONE) {
        parentViewModelProducer()
    }
    val viewModel: ProfileImageViewModel by createViewModelLazy(
        viewModelClass = ProfileImageViewModel::class,
        storeProducer = { (ownerLazy.value as ViewModelStoreOwner).viewModelStore },
        extrasProducer = {
            val owner = ownerLazy.value as ViewModelStoreOwner
            if (owner is HasDefaultViewModelProviderFactory) {
                // Reuses the parent's default creation extras when it offers them; otherwise empty
                // extras are passed.
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        },
        factoryProducer = ViewModelFactoryProvider(this) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    val adapter = ProfileImageOptionsAdapter(
        onClickListener = CallbackHolder { option ->
            val imageSetOption = option as ProfileImageUiModel
            // Packs the chosen option's imageResultType under the selectedResult key, so the
            // bundle has exactly this one entry.
            val arguments = BundleUtils.bundleOf(
                *arrayOf<Pair<String, Any?>>(
                    Pair(
                        "kz.garroro.mobile.ds_settings.view.profileimage.presentation.ProfileImageSetOptionsDialog#selectedResult",
                        imageSetOption.imageResultType
                    )
                )
            )
            ViewUtils.sendResult(
                bundle = arguments,
                fragment = this,
                resultKey = "kz.garroro.mobile.ds_settings.view.profileimage.presentation.ProfileImageSetOptionsDialog#resultImageSetOpt"
            )
            // Dismisses only after the result has been handed to sendResult.
            dismiss()
        }
    )

    override fun getKoin() = AppKoinProvider.get()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val baseView = super.onCreateView(inflater, container, savedInstanceState)
        // The base bottom sheet view must be a ViewGroup because the layout is inflated into it;
        // any other view type throws ClassCastException here.
        val view = baseView as ViewGroup
        // Inflating with a non-null root and no attach flag attaches the inflated views to the
        // base view.
        inflater.inflate(2131559096, view)
        // The RecyclerView is required; if it is absent, the thrown error names the missing
        // resource so the faulty layout can be identified.
        val recyclerView = ViewFinder.findChildViewById(view, 2131363628) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = view.getResources().getResourceName(2131363628)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val tempBinding = ComponentHolder(3, view, recyclerView)
        this.binding = tempBinding
        return view
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the destroyed view hierarchy
        // reachable; any code reading binding must handle null.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(ButtonStyle.Empty)
        val tempBinding = binding
        if (tempBinding != null) {
            val recyclerView = tempBinding.secondary as RecyclerView
            recyclerView.setAdapter(adapter)
        }
        // Each emitted list is passed to adapter.submitList; the cast assumes the flow carries
        // lists of ProfileImageUiModel.
        collectWhenStarted(
            flow = viewModel.items,
            block = { items -> adapter.submitList(items as List<ProfileImageUiModel>) }
        )
    }
}
