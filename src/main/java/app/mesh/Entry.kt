package app.mesh

/**
 * One part of a projection mesh read from a video's spherical metadata (AnalyticsHelper
 * .parseCompressedPayload): its texture id, its draw mode, and per vertex three coordinates in
 * [vertices] and two texture coordinates in [textureCoords].
 */
class Entry(
    @JvmField val textureId: Int,
    @JvmField val mode: Int,
    @JvmField val vertices: FloatArray,
    @JvmField val textureCoords: FloatArray,
)
