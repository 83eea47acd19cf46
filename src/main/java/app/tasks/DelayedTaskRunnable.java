/*
 * Runnable that, when run, passes its stored listener to EventStore.dispatch. The mode given at
 * construction only picks a switch branch.
 */
package app.tasks;

import listeners.ArrestedListener;

import events.EventStore;

public final class DelayedTaskRunnable implements Runnable {
	public final int mode;
	public final EventStore store;
	/**
	 * The same listener is handed over on every run, so one instance dispatches the same object
	 * each time it runs.
	 */
	public final ArrestedListener listener;

	public DelayedTaskRunnable(EventStore store, ArrestedListener listener, int mode) {
		this.mode = mode;
		this.store = store;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Every mode hands the listener to the store in the same way.
		switch (this.mode) {
			case 0: {
				EventStore eventStore = this.store;
				eventStore.dispatch(this.listener);
				break;
			}
			default: {
				EventStore eventStore = this.store;
				eventStore.dispatch(this.listener);
				break;
			}
		}
	}
}
