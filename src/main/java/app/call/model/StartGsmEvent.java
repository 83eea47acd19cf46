/*
 * Call event "StartGsm" that carries the GSM number it was given.
 */
package app.call.model;

public final class StartGsmEvent extends CallEvent {
    public final String gsmNumber;

    public StartGsmEvent(String str) {
        super("StartGsm");
        this.gsmNumber = str;
    }
}
