/*
 * Kotlin no-argument function for the select list screen. Kind 0 returns the fragment's arguments
 * cast to SelectListArgs. Any other kind asks the view model to load more items and returns Unit.
 */
package app.parcel.factory;

import app.lists.ListCompanion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectListAction implements Function0 {
    public final int kind;
    public final SelectListFragment fragment;

    public SelectListAction(SelectListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        SelectListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    ListCompanion companion = SelectListFragment.companion;
                    // Precondition: the fragment's arguments must be a SelectListArgs, or this
                    // cast throws.
                    return (SelectListArgs) fragment.getArgs();
                }
            default:
                {
                    ListCompanion companion = SelectListFragment.companion;
                    fragment.getViewModel().loadMore();
                    return Unit.INSTANCE;
                }
        }
    }
}
