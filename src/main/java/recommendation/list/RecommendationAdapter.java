/*
 * Maps a search State onto PairListAdapter rows, with the same ordered checks driving the item
 * count, the row type and each row's content-and-icon Pair. The LOADING, FAILED,
 * ACTION_UNAVAILABLE and UPDATE_REQUIRED statuses give one status row. Non-empty history, or the
 * RECOMMENDATION status, gives one recommendation row. No sections with a digit-led query gives
 * one placeholder row; otherwise there is one row per section. state must be set before any call,
 * and all three methods must keep their checks in the same order so counts, types and bindings
 * agree.
 */
package recommendation.list;

import app.config3.ItemListParcel;
import app.config3.LoadState;
import app.config3.SearchResults;
import app.config3.State;

import app.globalsearch.GlobalSearchFragment;

import app.list.PairListAdapter;

import search.SearchActions;
import search.SearchStatusItem;
import search.SearchTarget;
import search.SectionSearchQuery;

import kotlin.Pair;

public final class RecommendationAdapter extends PairListAdapter {
    /**
     * Given as the first SearchActions icon only when history is shown; the recommendation-only
     * row passes null in its place.
     */
    public GlobalSearchFragment actionIcon;
    public GlobalSearchFragment defaultIcon;
    /**
     * Used only for the FAILED status row.
     */
    public GlobalSearchFragment failureIcon;
    public State state;

    /**
     * True only for a non-empty string whose first char is a digit: "7abc" gives true, while ""
     * and "a7" give false.
     */
    public static boolean isDigitPrefix(String str) {
        return str.length() > 0 && Character.isDigit(str.charAt(0));
    }

    @Override // app.list.PairListAdapter
    public final int getItemCount() {
        State searchState = this.state;
        LoadState loadState = searchState.status;
        ItemListParcel itemListParcel = searchState.history;
        // With status LOADING and three sections, the count is still 1. With an ordinary status,
        // no history, three sections and the query "pizza", it is 3. With no sections and the
        // query "12", it is 1.
        return (loadState == LoadState.LOADING || loadState == LoadState.FAILED || loadState == LoadState.ACTION_UNAVAILABLE || loadState == LoadState.UPDATE_REQUIRED) ? 1 : (itemListParcel != null && itemListParcel.items != null && !itemListParcel.items.isEmpty()) ? 1 : (searchState.status == LoadState.RECOMMENDATION || (searchState.sections.isEmpty() && isDigitPrefix(searchState.getSearchText()))) ? 1 : searchState.sections.size();
    }

    @Override // app.list.PairListAdapter
    public final Pair pairAt(int i) {
        State searchState = this.state;
        LoadState loadState = searchState.status;
        LoadState loadState2 = LoadState.LOADING;
        GlobalSearchFragment globalSearchFragment = this.defaultIcon;
        if (loadState == loadState2) {
            // The loading row carries neither content nor an icon.
            return new Pair(null, null);
        }
        if (loadState == LoadState.FAILED) {
            // The failed row gets neither the error title nor the description.
            return new Pair(new SearchStatusItem(searchState.getSearchText(), loadState, null, null), this.failureIcon);
        }
        String str = searchState.errorDescription;
        String str2 = searchState.errorTitle;
        if (loadState == LoadState.ACTION_UNAVAILABLE) {
            return new Pair(new SearchStatusItem(searchState.getSearchText(), loadState, str2, str), globalSearchFragment);
        }
        if (loadState == LoadState.UPDATE_REQUIRED) {
            return new Pair(new SearchStatusItem(searchState.getSearchText(), loadState, str2, str), globalSearchFragment);
        }
        ItemListParcel itemListParcel = searchState.history;
        // History is checked before the RECOMMENDATION status, and the recommendation is wrapped
        // with an empty query.
        if (itemListParcel != null && itemListParcel.items != null && !itemListParcel.items.isEmpty()) {
            SearchResults searchResults = searchState.recommendation;
            return new Pair(new SearchTarget(searchResults != null ? new SectionSearchQuery(searchResults, "") : null, searchState.history), new SearchActions(this.actionIcon, globalSearchFragment));
        }
        if (searchState.status == LoadState.RECOMMENDATION) {
            SearchResults searchResults2 = searchState.recommendation;
            return new Pair(new SearchTarget(searchResults2 != null ? new SectionSearchQuery(searchResults2, "") : null, null), new SearchActions(null, globalSearchFragment));
        }
        // Placeholder row for a digit-led query when there are no sections.
        if (searchState.sections.isEmpty() && isDigitPrefix(searchState.getSearchText())) {
            return new Pair(null, null);
        }
        // An out-of-range index yields a null first element instead of throwing; for example,
        // index 5 with three sections.
        SearchResults searchResults3 = (searchState.sections.isEmpty() || i < 0 || i >= searchState.sections.size()) ? null : (SearchResults) searchState.sections.get(i);
        return new Pair(searchResults3 != null ? new SectionSearchQuery(searchResults3, searchState.getSearchText()) : null, globalSearchFragment);
    }

    @Override // app.list.PairListAdapter
    public final int itemTypeAt(int i) {
        State searchState = this.state;
        LoadState loadState = searchState.status;
        ItemListParcel itemListParcel = searchState.history;
        // Returns one constant per case, checked in the same order as getItemCount and pairAt.
        // History and RECOMMENDATION rows share one constant, and every plain section row gets the
        // final one.
        return loadState == LoadState.LOADING ? 2131558652 : loadState == LoadState.FAILED ? 2131558647 : loadState == LoadState.ACTION_UNAVAILABLE ? 2131558645 : loadState == LoadState.UPDATE_REQUIRED ? 2131558659 : ((itemListParcel == null || itemListParcel.items == null || itemListParcel.items.isEmpty()) && searchState.status != LoadState.RECOMMENDATION) ? ((searchState.sections.isEmpty() && isDigitPrefix(searchState.getSearchText())) ? 2131558646 : 2131558642) : 2131558650;
    }
}
