/*
 * Joins two Cancellable sources into one result. combine wraps the target of a new
 * MultiTypeHandler in a CalendarItem, then registers one Dispatchable listener on both sources.
 * Each source's completion therefore reaches the same listener, the same AtomicBoolean (which
 * starts false) and the same handler. The caller receives the CalendarItem's task.
 */
package app.concurrent;

import app.bridge.MultiTypeHandler;
import app.timeline.Dispatchable;

import tasks.CalendarItem;
import tasks.Cancellable;
import app.core.util.CheckoutInfoCallbacks;
import tasks.CompletionToken;

import measurement.EventStore;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {
    /**
     * Context handed to both addCompleteListener calls in combine.
     */
    public static final EventStore DEFAULT_CONTEXT = new EventStore(0);

    public static CheckoutInfoCallbacks combine(Cancellable cancellable, Cancellable cancellable2) {
        MultiTypeHandler multiTypeHandler = new MultiTypeHandler(1);
        CalendarItem calendarItem = new CalendarItem((CompletionToken) multiTypeHandler.target);
        // One flag shared by both registrations, still false before either source completes.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        Dispatchable listener = new Dispatchable(17, calendarItem, atomicBoolean, multiTypeHandler);
        EventStore eventStore = DEFAULT_CONTEXT;
        cancellable.addCompleteListener(eventStore, listener);
        cancellable2.addCompleteListener(eventStore, listener);
        return calendarItem.task;
    }
}
