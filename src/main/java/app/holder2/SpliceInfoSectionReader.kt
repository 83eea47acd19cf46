package app.holder2

/**
 * The media3 transport-stream section reader that R8 merged into PayloadHolder (kind 12: the
 * metadata track's format from the given MIME type, then each section written with the adjusted
 * sample time), split out as it stood there. No project file builds it, so it stays listed.
 */
class SpliceInfoSectionReader : Z3.C_2 {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(payload: String) {
        kind = 12
        val manager = T2.r_2().apply { l = T2.M_2.m(payload) }
        primary = T2.s_2(manager)
    }

    override fun b(adjuster: W2.x, output: t3.n_2, idGenerator: Z3.G_2) {
        tertiary = adjuster
        idGenerator.a()
        idGenerator.b()
        val track = output.B(idGenerator.d, 5)
        secondary = track
        track.b(primary as T2.s_2)
    }

    override fun c(data: W2.s_2) {
        W2.a_2.o(tertiary as W2.x)
        val adjuster = tertiary as W2.x
        // A last time other than the unset marker is shifted by the adjuster offset; otherwise the
        // adjuster supplies the time itself.
        val sampleTimeUs = synchronized(adjuster) {
            val lastTimeUs = adjuster.c
            if (lastTimeUs != -9223372036854775807L) lastTimeUs + adjuster.b else adjuster.d()
        }
        val offsetAdjuster = tertiary as W2.x
        val offsetUs = synchronized(offsetAdjuster) {
            offsetAdjuster.b
        }
        // Nothing is written until both the sample time and the offset are known, so early data is
        // dropped.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as T2.s_2
            // The track format is rebuilt and re-sent only when the offset changes, keeping format
            // updates rare.
            if (offsetUs != format.r) {
                val formatBuilder = format.a()
                formatBuilder.q = offsetUs
                val updatedFormat = T2.s_2(formatBuilder)
                primary = updatedFormat
                (secondary as t3.D_2).b(updatedFormat)
            }
            val size = data.a()
            (secondary as t3.D_2).a(data, size, 0)
            (secondary as t3.D_2).c(sampleTimeUs, 1, size, 0, null)
        }
    }
}
