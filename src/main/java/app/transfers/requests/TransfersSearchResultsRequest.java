/*
 * Analytics event named transfers_search_results_get with three string parameters: the query, the
 * suggestion count as a decimal string, and the session id.
 */
package app.transfers.requests;

import maps.MapUtils;

import kotlin.Pair;

import analytics9.NamedWithParameters;
import analytics9.Params;

public final class TransfersSearchResultsRequest implements NamedWithParameters {
    public final Params parameters;

    public TransfersSearchResultsRequest(String str, int i, String str2) {
        // The query is passed as given, but String.valueOf turns a null session id into the text
        // "null"; a count of 12 becomes "12".
        this.parameters = new Params(MapUtils.mapOf(new Pair("query", str), new Pair("total_suggestions_count", String.valueOf(i)), new Pair("session_id", String.valueOf(str2))));
    }

    @Override
    public final String getName() {
        return "transfers_search_results_get";
    }

    @Override
    public final Params getParameters() {
        return this.parameters;
    }
}
