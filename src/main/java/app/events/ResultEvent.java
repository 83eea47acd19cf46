/*
 * UI event that delivers a BaseError result to whoever observes it.
 */
package app.events;

import base.error.BaseError;

public final class ResultEvent extends UiEvent {


    public final BaseError result;

    public ResultEvent(BaseError result) {
        this.result = result;

    }
}
