package app.parcel2;

import kotlin.NoWhenBranchMatchedException;

public abstract class StateMapper {
    /**
     * Maps each concrete subclass to its effect; any other subclass throws
     * NoWhenBranchMatchedException.
     */
    public final ParcelableEffect toUiState() {
        if (this instanceof SuccessResult2) {
            // This branch always yields the shared RequestFailure instance and carries no data
            // over.
            return RequestFailure.instance;
        }
        if (this instanceof ActionsResult) {
            ActionsResult ok = (ActionsResult) this;
            return new ErrorResult2(ok.label, ok.subtitle, ok.iconUrl, ok.footer, ok.items);
        }
        throw new NoWhenBranchMatchedException();
    }

    /** {@link #toUiState} under the name the entrance page's SMS validation calls (FragmentLambda kind 8). */
    public final ParcelableEffect toResult() {
        return toUiState();
    }
}
