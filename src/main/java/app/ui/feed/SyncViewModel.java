/*
 * Holds sync state for the feed screen and starts background work in viewModelScope. stateFlow
 * starts at SyncIdle and is exposed read-only as stateSource; eventChannel is exposed read-only as
 * eventFlow. The constructor starts a collecting coroutine. startSync launches one sync run on the
 * IO dispatcher. restartSync replaces any poll loop it started earlier with a new one, but only
 * while the device is offline.
 */
package app.ui.feed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.component.ComponentHolder;

import app.connectivity.NetworkMonitor;

import app.mapping3.SyncIdle;

import com.google.firebase.messaging.o_2;

import app.mapping3.SyncOutcome;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SyncViewModel extends ViewModel {
   /**
    * Job of the latest poll loop started by restartSync; startSync jobs are not stored here, so
    * restartSync never cancels them.
    */
   public Job syncJob;
   public long lastSyncTime;
   public final StateFlow<SyncOutcome> stateSource;
   public final MutableStateFlow<SyncOutcome> stateFlow;
   public final MutableSharedFlow<Object> eventChannel;
   public final SharedFlow<Object> eventFlow;
   public final o_2 messaging;

   public SyncViewModel() {
      this.messaging = (o_2)ComponentHolder.getDependencies().messaging;
      // Replay 1 with no extra buffer: a new subscriber receives the latest event, and an emitter
      // suspends instead of dropping events when subscribers lag.
      this.eventChannel = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
      this.eventFlow = FlowKt.asSharedFlow(this.eventChannel);
      // Starting at SyncIdle gives collectors an idle state before any sync has run.
      this.stateFlow = StateFlowKt.MutableStateFlow(SyncIdle.instance);
      this.stateSource = FlowKt.asStateFlow(this.stateFlow);
      // Launched after every flow is assigned, because the coroutine receives this object and
      // viewModelScope's main dispatcher can start it right away.
      kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectStateLambda(this, null));
   }

   /**
    * Every call launches a new coroutine; the returned Job is the caller's only handle to cancel
    * it.
    */
   public final Job startSync(boolean refresh) {
      kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
      CoroutineDispatcher dispatcher = Dispatchers.getIO();
      return kotlinx.coroutines.BuildersKt.launch(viewModelScope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartSyncLambda(this, refresh, null));
   }

   public final void restartSync() {
      // A connected network returns early, so the poll loop is started only while offline.
      if (((NetworkMonitor)ComponentHolder.getDependencies().network).isNetworkConnected()) {
         return;
      }

      Job job = this.syncJob;
      if (job != null) {
         // Cancels the earlier loop before the new one is stored, so syncJob refers only to the
         // newest loop.
         job.cancel(null);
      }

      kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
      CoroutineDispatcher dispatcher = Dispatchers.getIO();
      this.syncJob = kotlinx.coroutines.BuildersKt.launch(viewModelScope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new PollLoopLambda(this, null));
   }
}
