package app.settings.sync;

import app.categories.AccountLink;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;


import app.input.S_2;
import app.input.j0_2;
import app.input.n_2;

/**
 * State for the account-link sync form. isVisible holds the current direction and RefreshCoroutine
 * flips it.
 */
public final class FormViewModel extends ViewModel {
    public final AccountLink state;
    public final boolean enabled;
    public final S_2 stateFlow;
    public final j0_2 flow;
    public boolean isVisible;
    public String lastValue;

    public FormViewModel(AccountLink accountLink, boolean z) {
        this.state = accountLink;
        this.enabled = z;
        // The flow starts as null until a coroutine sets a value; stateFlow wraps it for readers.
        j0_2 mutableStateFlow = n_2.c(null);
        this.flow = mutableStateFlow;
        this.stateFlow = new S_2(mutableStateFlow);
        // The sync coroutine starts as soon as the object is built, after the flows are assigned,
        // so it can use them.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SettingsSyncCoroutine(this, null));
    }
}
