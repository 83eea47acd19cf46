/*
 * Creates a new HistoryRedesignViewModel, with its own new PaymentsHistoryRouter, on each invoke.
 */
package payments.history;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.HistoryRedesignViewModel;

import router.PaymentsHistoryRouter;

public final class HistoryViewModelProvider implements Function0 {

    public final Object invoke() {
        return new HistoryRedesignViewModel(new PaymentsHistoryRouter());
    }
}
