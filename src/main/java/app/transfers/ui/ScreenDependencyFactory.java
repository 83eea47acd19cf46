/*
 * Supplies one of four things for the SearchParams screen through Function0, chosen by a variant
 * number: a SectionListAdapter, a SavedStateViewModelFactory, a load-more request, or a re-run of
 * the current search. Variants 0 and 1 build a new object on each invoke and return it. Variant 2
 * and the default act on searchParams.getViewModel() and return Unit.
 */
package app.transfers.ui;

import app.deferred2.TargetHolder;

import app.mapping.JsonModelMapper;

import app.payment.ui.ItemClickHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kz.garroro.mobile.core_utils.SavedStateViewModelFactory;
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search.HistorySearchRedesignViewModel;

import ui.sections.SectionListAdapter;

public final class ScreenDependencyFactory implements Function0 {
    // Selects which dependency or action this instance produces
    public final int variant;
    public final SearchParams screen;

    public ScreenDependencyFactory(SearchParams searchParams, int i) {
        this.variant = i;
        this.screen = searchParams;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        final SearchParams searchParams = this.screen;
        switch (this.variant) {
            case 0:
                KProperty[] kPropertyArr = SearchParams.properties;
                // Clicks in the adapter reach the screen through ItemClickHandler wrapped in
                // TargetHolder, so the returned adapter keeps a reference to searchParams.
                ItemClickHandler itemClickHandler = new ItemClickHandler(searchParams, 2);
                TargetHolder targetHolder = new TargetHolder(itemClickHandler);
                SectionListAdapter sectionListAdapter = new SectionListAdapter(targetHolder);
                return sectionListAdapter;
            case 1:
                KProperty[] kPropertyArr2 = SearchParams.properties;
                return new SavedStateViewModelFactory(searchParams, null, new JsonModelMapper(26), 2, null);
            case 2:
                KProperty[] kPropertyArr3 = SearchParams.properties;
                searchParams.getViewModel().searchTextLoadMore();
                return Unit.INSTANCE;
            // Any variant other than 0, 1 or 2 reads the view model's current search text and
            // passes it straight back to searchText, which repeats the search with the same input.
            default:
                KProperty[] kPropertyArr4 = SearchParams.properties;
                HistorySearchRedesignViewModel searchContainer = searchParams.getViewModel();
                String searchText = searchParams.getViewModel().getSearchText();
                searchContainer.searchText(searchText);
                return Unit.INSTANCE;
        }
    }
}
