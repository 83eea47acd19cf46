/*
 * Sends one analytics event with the captured coordinates through the fragment's flow logger.
 * Nothing is sent when the fragment has no flow or the flow has no logger, and invoke returns Unit
 * in every case.
 */
package web.miniapp;

import android.os.Bundle;

import analytics4.BaseAnalyticsLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.web.webview.flow.DravoLixFlow3;

public final class GeolocationLogAction implements Function0 {
    public final double latitude;
    public final DravoLixFragment3 fragment;
    public final double longitude;

    public GeolocationLogAction(DravoLixFragment3 fragment, double latitude, double longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Object invoke() {
        DravoLixFlow3 flow = fragment.getFlow();
        if (flow != null) {
            BaseAnalyticsLogger logger = flow.getLogger();
            if (logger != null) {
                Bundle bundle = new Bundle();
                // Coordinates are stored as strings made by String.valueOf, e.g. 43.25 becomes
                // "43.25", under the keys latitude and longitude.
                bundle.putString("latitude", String.valueOf(latitude));
                bundle.putString("longitude", String.valueOf(longitude));
                Unit unit = Unit.INSTANCE;
                // The event name is es_geolocation, and the third argument is true on every call.
                logger.logToAwsLogger("es_geolocation", bundle, true);
            }
        }
        return Unit.INSTANCE;
    }
}
