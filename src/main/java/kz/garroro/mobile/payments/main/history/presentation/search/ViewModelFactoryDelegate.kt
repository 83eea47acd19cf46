package kz.garroro.mobile.payments.main.history.presentation.search

import android.content.Context
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import app.barcode.ui.PaymentsViewModelFactoryProvider
import app.base5.BaseFragment
import app.markers3.Marker

/**
 * The fragment's view model, built on first use by the payments view model factory with the use cases that
 * [useCases] makes from the context (and the fragment's flow and saved state), kept in the fragment's store.
 */
internal inline fun <reified VM : ViewModel> BaseFragment.viewModelByViewModelFactory(
    noinline useCases: (Context) -> Marker
): Lazy<VM> = createViewModelLazy(VM::class, { viewModelStore }, factoryProducer = PaymentsViewModelFactoryProvider(useCases, this))
