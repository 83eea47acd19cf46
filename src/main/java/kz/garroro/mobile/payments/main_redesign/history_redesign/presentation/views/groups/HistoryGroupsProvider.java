/*
 * Lazily supplies a value for HistoryGroupsRedesignFragment as a Kotlin Function0, whose invoke
 * picks one of three static fragment calls by the index fixed at construction and returns that
 * call's result.
 */
package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.views.groups;

import kotlin.jvm.functions.Function0;

public final class HistoryGroupsProvider implements Function0 {
    public final HistoryGroupsRedesignFragment fragment;
    public final int index;

    public HistoryGroupsProvider(HistoryGroupsRedesignFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 yields the data observer and 1 the history adapter; every other index, 2 or any
        // other value, runs onRetryClick and returns its result.
        switch (index) {
            case 0:
                return HistoryGroupsRedesignFragment.provideDataObserver(fragment);
            case 1:
                return HistoryGroupsRedesignFragment.provideHistoryAdapter(fragment);
            default:
                return HistoryGroupsRedesignFragment.onRetryClick(fragment);
        }
    }
}
