/*
 * Supplies a ViewModelFactory whose creator is a new HistoryViewModelProvider.
 */
package payments.history;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class ViewModelFactoryProvider implements Function0 {

    public final Object invoke() {
        return new ViewModelFactory(new HistoryViewModelProvider());
    }
}
