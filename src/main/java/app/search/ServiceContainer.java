package app.search;

import app.analytics18.NoopSubtitleFactory;
import app.log3.MiscUtils;
import app.markers3.Marker;
import app.util2.AnalyticsKey;

/**
 * Holds three shared helpers, each created once per container instance.
 */
public final class ServiceContainer implements Marker {

    public final AnalyticsKey registry = new AnalyticsKey();

    public final NoopSubtitleFactory registrar = new NoopSubtitleFactory();

    public final MiscUtils telemetry = new MiscUtils();
}
