/*
 * Works on state held by AbstractGlobalSearchFragment: its Handler, pending MultiTaskRunnable,
 * sourceId and searchView. Each search call first cancels the previously posted runnable, so only
 * the latest query can run; a long enough query shows a loading state, gets a fresh random
 * sourceId and is posted 500 ms later, while a shorter one goes to onQueryTooShort.
 */
package app.search2;

import app.config3.LoadState;
import app.config3.SearchState;
import app.task.MultiTaskRunnable;

import android.os.Handler;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView;

// Search callback. Kind 0 starts a debounced search for the query once it is long enough;
// any other kind puts the query into the search view.
public final class SearchTask implements Function0 {
    public final int kind;
    public final AbstractGlobalSearchFragment owner;
    public final String query;

    public SearchTask(AbstractGlobalSearchFragment owner, String query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AbstractGlobalSearchFragment fragment = this.owner;
                MultiTaskRunnable pendingRunnable = fragment.pendingRunnable;
                Handler handler = fragment.handler;
                // Cancelling before the length check means even a too-short query stops an earlier
                // pending search.
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                String query = this.query;
                // With minQueryLength 3, "ab" goes to onQueryTooShort and "abc" starts a search.
                if (query.length() >= AbstractGlobalSearchFragment.getSearchConfig().minQueryLength) {
                    fragment.showSearchState(new SearchState(query, LoadState.LOADING, null, null, null, null, null, 124));
                    // sourceId on the fragment is replaced before posting, and the same value is
                    // handed to the new runnable.
                    String sid = fragment.sourceId = UUID.randomUUID().toString();
                    MultiTaskRunnable outer = new MultiTaskRunnable(fragment, query, String.valueOf(sid));
                    handler.postDelayed(outer, 500L);
                    // Keeping the runnable lets the next call cancel it if it has not run yet.
                    fragment.pendingRunnable = outer;
                } else {
                    AbstractGlobalSearchFragment.onQueryTooShort(fragment, query, 1);
                }
                return Unit.INSTANCE;
            default:
                ToolbarSearchView sv = this.owner.searchView;
                // With no search view the query is simply not shown.
                if (sv != null) {
                    sv.setQuery(this.query);
                }
                return Unit.INSTANCE;
        }
    }

}
