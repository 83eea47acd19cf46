/*
 * Contract for a view that shows suggestions: it takes the model to render plus callbacks for item
 * clicks and end-icon clicks.
 */
package app.listing;

import ui.suggest.model.SuggestUiModel;

import kotlin.jvm.functions.Function2;

public interface SuggestView {

    void setSuggestData(SuggestUiModel data);
    void setSuggestItemClickListener(Function2 listener);
    void setSuggestEndIconClickListener(Function2 listener);
}
