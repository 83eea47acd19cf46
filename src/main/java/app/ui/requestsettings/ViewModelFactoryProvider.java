/*
 * Supplies a view model factory for RequestSettingsFragment. Each invoke builds a new
 * ViewModelFactory around a new ViewModelInitializer bound to the fragment.
 */
package app.ui.requestsettings;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class ViewModelFactoryProvider implements Function0 {
    public final RequestSettingsFragment fragment;

    public ViewModelFactoryProvider(RequestSettingsFragment requestSettingsFragment) {
        this.fragment = requestSettingsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ViewModelFactory(new ViewModelInitializer(this.fragment));
    }
}
