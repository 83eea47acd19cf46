package app.ui.feed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.component.ComponentHolder;

import app.connectivity.NetworkMonitor;

import app.mapping3.SyncIdle;

import com.google.firebase.messaging.o_2;

import gb.M_2;
import gb.n0_2;
import gb.u0_2;

import app.input.S_2;
import app.input.W_2;
import app.input.j0_2;

/**
 * Holds sync state and one-off events, and owns the polling job.
 */
public final class SyncViewModel extends ViewModel {
   public u0_2 syncJob;
   public long lastSyncTime;
   public final S_2 stateSource;
   public final j0_2 stateFlow;
   public final W_2 eventChannel;
   public final jb.h eventFlow;
   public final o_2 messaging;

   public SyncViewModel() {
      this.messaging = (o_2)ComponentHolder.getDependencies().messaging;
      // The event channel keeps one replayed value and no extra buffer.
      this.eventChannel = jb.n_2.b(1, 0, null, 6);
      this.eventFlow = jb.n_2.k(this.eventChannel);
      this.stateFlow = jb.n_2.c(SyncIdle.INSTANCE);
      this.stateSource = new S_2(this.stateFlow);
      // Collection starts with the view model and stops when its scope is cleared.
      kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectStateLambda(this, null));
   }

   /**
    * Starts a sync on the scope's background dispatcher; refresh is handed to the sync body.
    */
   public final u0_2 startSync(boolean refresh) {
      kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
      nb.e_2 dispatcher = M_2.a;
      return kotlinx.coroutines.BuildersKt.launch(viewModelScope, nb.d_2.c, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartSyncLambda(this, refresh, null));
   }

   /**
    * Cancels any running poll loop before starting a new one, so only one runs at a time.
    */
   public final void restartSync() {
      if (((NetworkMonitor)ComponentHolder.getDependencies().network).isNetworkConnected()) {
         // Returns early when the network reports connected, so no poll loop is started then.
         return;
      }

      n0_2 job = this.syncJob;
      // Null before the first start.
      if (job != null) {
         job.f(null);
      }

      kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
      nb.e_2 dispatcher = M_2.a;
      this.syncJob = kotlinx.coroutines.BuildersKt.launch(viewModelScope, nb.d_2.c, kotlinx.coroutines.CoroutineStart.DEFAULT, new PollLoopLambda(this, null));
   }
}
