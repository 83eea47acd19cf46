/*
 * Callback that is handed a SearchRequest when data loading reports.
 */
package app.search.chips;

import app.config3.SearchRequest;

public interface DataLoadListener {
    void onDataLoaded(SearchRequest searchRequest);
}
