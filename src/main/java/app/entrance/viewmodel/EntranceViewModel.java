/*
 * Holds an EntranceFlow and a single shared event flow for the entrance screen. Both the
 * eventChannel field and the eventFlow field point at the same MutableSharedFlow object.
 */
package app.entrance.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableSharedFlow;
import app.input.FlowFactory;
import kotlinx.coroutines.channels.BufferOverflow;

import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow;

import org.jetbrains.annotations.NotNull;

public final class EntranceViewModel extends ViewModel {

    @NotNull
    public final EntranceFlow entranceFlow;
    @NotNull
    public final MutableSharedFlow eventChannel;
    @NotNull
    public final MutableSharedFlow eventFlow;

    public EntranceViewModel(@NotNull EntranceFlow entranceFlow) {
        this.entranceFlow = entranceFlow;
        // BufferOverflow.DROP_OLDEST picks the coroutine library's policy of discarding the oldest
        // buffered value when the buffer is full, instead of suspending the emitter.
        MutableSharedFlow channel = FlowFactory.create(0, 1, BufferOverflow.DROP_OLDEST);
        this.eventChannel = channel;
        // Because both fields refer to one object, an event emitted through eventChannel reaches
        // collectors of eventFlow.
        this.eventFlow = channel;
    }
}
