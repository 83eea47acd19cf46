/*
 * Each invoke returns a new ViewModelFactory wrapping a new QrViewModelSupplier, typed as
 * ViewModelProvider.Factory, unlike the raw flow supplier.
 */
package kz.garroro.qr.view;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class QrViewModelFactorySupplier implements Function0<ViewModelProvider.Factory> {
    @Override
    public final ViewModelProvider.Factory invoke() {
        return new ViewModelFactory(new QrViewModelSupplier());
    }
}
