package app.search;

import app.analytics18.NoopSubtitleFactory;
import app.log3.MiscUtils;
import app.markers3.Marker;
import app.util2.AnalyticsKey;

/**
 * Holds shared helpers (and the select list's use cases), each created once per container instance.
 */
public final class ServiceContainer implements Marker {

    public final AnalyticsKey registry = new AnalyticsKey();

    public final NoopSubtitleFactory registrar = new NoopSubtitleFactory();

    public final MiscUtils telemetry = new MiscUtils();

    /** The select list's use cases, under the names SelectListViewModel calls them by. */
    public final StaticListLoader staticLoader = new StaticListLoader();

    public final RemoteListLoader remoteLoader = new RemoteListLoader();

    public final NextPageLoader pageLoader = new NextPageLoader();
}
