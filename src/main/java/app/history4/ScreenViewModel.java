/*
 * ViewModel that owns two state flows. The UI state starts as ValueParcel(0) and is published
 * read-only through uiStateFlow, so only this class can change it. pendingAction starts empty with
 * null.
 */
package app.history4;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.choose.state.ValueParcel;

public final class ScreenViewModel extends ViewModel {
    public final MutableStateFlow _uiState;
    public final MutableStateFlow pendingAction;
    public final StateFlow uiStateFlow;

    public ScreenViewModel() {
        super();
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(new ValueParcel(0));
        this._uiState = stateFlow;
        this.uiStateFlow = FlowKt.asStateFlow(stateFlow);
        // The local is reused for the second flow, so uiStateFlow stays tied to the first one.
        stateFlow = StateFlowKt.MutableStateFlow(null);
        this.pendingAction = stateFlow;
    }
}
