package app.history4;

import androidx.lifecycle.ViewModel;

import app.input.S_2;
import app.input.j0_2;

import app.choose.state.ValueParcel;

/**
 * Keeps a private mutable ui state and exposes it read-only through uiStateFlow.
 */
public final class ScreenViewModel extends ViewModel {
    public final j0_2 _uiState;
    public final j0_2 pendingAction;
    public final S_2 uiStateFlow;

    public ScreenViewModel() {
        super();
        // The initial state is ValueParcel(0); pendingAction starts as null.
        j0_2 stateFlow = jb.n_2.c(new ValueParcel(0));
        this._uiState = stateFlow;
        this.uiStateFlow = new S_2(stateFlow);
        stateFlow = jb.n_2.c(null);
        this.pendingAction = stateFlow;
    }
}
