/*
 * Builds an analytics event named qr_pay_flash_click with one parameter, action, that records
 * whether the flash was switched on or off.
 */
package app.analytics10;

import analytics9.NamedWithParameters;

import analytics9.Params;

import kotlin.Pair;

public final class QrPayFlashClickEvent
	implements NamedWithParameters {
	public final boolean flashOn;

	public QrPayFlashClickEvent(boolean flashOn) {

        this.flashOn = flashOn;
	}

	@Override
	public final String getName() {
		return "qr_pay_flash_click";
	}

	@Override
	public final Params getParameters() {
		String action;
		boolean on = this.flashOn;
		if(on) {
			action = "on";
		}
		else {
			action = "off";
		}
		// A true flashOn gives action "on" and false gives "off"; the one pair is wrapped in a
		// single-element array to build Params.
		Pair[] pairs = {new Pair("action", action)};
		Params params = new Params(pairs);
		return params;
	}
}
