package markers

import app.repository.AbstractMarker

/**
 * One of the two markers a HostFragment's event flow carries (app.flow.collectors.EventCollector
 * kind 5 runs the host's secondAction for it); it holds nothing.
 */
class MarkerSecond : AbstractMarker()
