/*
 * View click listener that calls its stored SwitchCallback on every click, whatever mode it was
 * built with.
 */
package app.ui.adapters;

import android.view.View;

import app.savedstate.SwitchCallback;

public final class ClickActionListener implements View.OnClickListener {
	/**
	 * Picks a branch in onClick; both branches make the same invoke call.
	 */
	public final int mode;
	public final SwitchCallback callback;

	public ClickActionListener(SwitchCallback savedStateCallback, int mode) {
		this.mode = mode;
		this.callback = savedStateCallback;
	}

	@Override  // android.view.View$OnClickListener
	public final void onClick(View v) {
		switch(this.mode) {
			case 0:
				SwitchCallback savedStateCallback = this.callback;
				savedStateCallback.invoke();
				break;
			default:
				SwitchCallback switchCallback = this.callback;
				switchCallback.invoke();
		}
	}
}
