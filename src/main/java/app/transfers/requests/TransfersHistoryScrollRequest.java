/*
 * Analytics event named transfers_history_scroll with a single page_number parameter that holds
 * the given page as a decimal string. The parameters are built once at construction, so page 3
 * gives page_number "3".
 */
package app.transfers.requests;

import kotlin.Pair;

import analytics9.NamedWithParameters;
import analytics9.Params;

public final class TransfersHistoryScrollRequest implements NamedWithParameters {
    public final Params parameters;

    public TransfersHistoryScrollRequest(int i) {
        this.parameters = new Params(new Pair("page_number", String.valueOf(i)));
    }

    @Override
    public final String getName() {
        return "transfers_history_scroll";
    }

    @Override
    public final Params getParameters() {
        return this.parameters;
    }
}
