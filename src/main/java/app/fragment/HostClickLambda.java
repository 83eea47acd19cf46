/*
 * A click handler bound to a RegionFragment. It forwards one of three actions to the fragment's
 * view model, chosen by the variant fixed at construction.
 */
package app.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.flow.action.ClearSearch;
import app.flow.action.SearchSubmitted;
import app.flow.action.EmptyAction;

public final class HostClickLambda implements Function0 {
    public final int variant;
    public final RegionFragment host;

    public HostClickLambda(RegionFragment host, int variant) {
        this.variant = variant;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch(this.variant) {
            // Any variant other than 0 and 1 clears the search.
            default: {
                this.host.getViewModel().submitAction(ClearSearch.INSTANCE);
                return Unit.INSTANCE;
            }
            // Variant 1 sends EmptyAction. Variant 0 below submits the search, as
            // HostClickCoroutine does, but without a coroutine.
            case 1: {
                this.host.getViewModel().submitAction(EmptyAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 0: {
                this.host.getViewModel().submitAction(SearchSubmitted.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
