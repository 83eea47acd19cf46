/*
 * View model holding an AccountLink and an enabled flag. It exposes stateFlow as a read-only view
 * of the mutable flow, which starts as null, and launches SettingsSyncCoroutine in its
 * viewModelScope as soon as it is built. RefreshCoroutine changes isVisible and lastValue.
 */
package app.settings.sync;

import app.categories.AccountLink;
import app.phone.PhoneNumber;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;


import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FormViewModel extends ViewModel {
    public final AccountLink state;
    public final boolean enabled;
    public final StateFlow<PhoneNumber> stateFlow;
    public final MutableStateFlow<PhoneNumber> flow;
    public boolean isVisible;
    public String lastValue;

    public FormViewModel(AccountLink accountLink, boolean z) {
        this.state = accountLink;
        this.enabled = z;
        MutableStateFlow<PhoneNumber> mutableStateFlow = StateFlowKt.MutableStateFlow(null);
        this.flow = mutableStateFlow;
        this.stateFlow = FlowKt.asStateFlow(mutableStateFlow);
        // All fields are assigned before this launch because the coroutine receives this view
        // model.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SettingsSyncCoroutine(this).invoke(continuation));
    }
}
