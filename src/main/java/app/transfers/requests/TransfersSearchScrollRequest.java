/*
 * Analytics event named transfers_search_scroll with a single page_number parameter that holds the
 * given page as a decimal string. It is built once in the constructor, so page 0 gives page_number
 * "0".
 */
package app.transfers.requests;

import kotlin.Pair;

import analytics9.NamedWithParameters;
import analytics9.Params;

public final class TransfersSearchScrollRequest implements NamedWithParameters {
    public final Params parameters;

    public TransfersSearchScrollRequest(int i) {
        this.parameters = new Params(new Pair("page_number", String.valueOf(i)));
    }

    @Override
    public final String getName() {
        return "transfers_search_scroll";
    }

    @Override
    public final Params getParameters() {
        return this.parameters;
    }
}
