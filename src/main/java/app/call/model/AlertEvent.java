/*
 * Call event with the message "Alert" that carries one alert data object.
 */
package app.call.model;

public final class AlertEvent extends CallEvent {
    public final CallAlertData alert;

    public AlertEvent(CallAlertData callAlertData) {
        super("Alert");
        this.alert = callAlertData;
    }
}
