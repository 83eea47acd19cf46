/*
 * Supplies a ViewModelProvider.Factory. Each invoke wraps a new ViewModelProvider2, which creates
 * a PinCodeViewModel when called.
 */
package app.security.settings;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class ViewModelFactoryProvider implements Function0<ViewModelProvider.Factory> {
    @Override
    public final ViewModelProvider.Factory invoke() {
        return new ViewModelFactory(new ViewModelProvider2());
    }
}
