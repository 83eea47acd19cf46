package app.flow.dispatch

import androidx.lifecycle.ViewModelStoreOwner
import app.addcard.AddCardViewModel
import app.base4.ViewModelResolver
import app.externalcard.ui.ExternalCardFragment
import org.koin.core.annotation.KoinInternalApi

/**
 * The view-model initializer of the external card screen (kind 5), in the form ExternalCardFragment
 * hands to `lazy`: [owner] gives the view-model store owner (LazyInitializer kind 27 gives the
 * fragment itself), the fragment gives its default creation extras and its Koin container, whose
 * root scope resolves the AddCardViewModel factory the DI module registers. The same steps as the
 * other screens' Koin view models (DispatchingLambda's kinds, through ViewModelResolver).
 */
@Suppress("FunctionName")
@OptIn(KoinInternalApi::class)
internal fun LazyInitializer(kind: Int, fragment: ExternalCardFragment, owner: () -> Any?): () -> AddCardViewModel = {
    val storeOwner = owner() as ViewModelStoreOwner
    ViewModelResolver.createViewModel(
        AddCardViewModel::class,
        storeOwner.viewModelStore,
        fragment.defaultViewModelCreationExtras,
        null,
        fragment.getKoin().scopeRegistry.rootScope,
        null,
    ) as AddCardViewModel
}
