package app.projection

import app.mesh.Entry

/**
 * A projection mesh of a video's spherical metadata: the parts ([Entry]) read from one "mesh"
 * section (AnalyticsHelper.parseCompressedPayload).
 */
class Payload(@JvmField val entries: Array<Entry>)
