package app.ui.common

/**
 * Media3 Transformer's trim optimization (its buildUponCompositionForTrimOptimization: the first item
 * of the composition's first sequence clipped to the given span, its video effects cleared on
 * request), a copy of the library's internals moved out of JsonUtils' companion: no project file
 * calls it.
 */
object CompositionTrimming {

    @JvmStatic
    fun withClipping(
        manifest: d4.j_2,
        startMs: Long,
        endMs: Long,
        durationUs: Long,
        relativeToDefault: Boolean,
        clearExtras: Boolean
    ): d4.j_2 {
        // Only the first entry of the first group in the manifest is read and replaced.
        val source = ((manifest.a as z8.P_2).get(0) as d4.t_2).a.get(0) as d4.s_2
        val clippingBuilder = T2.y_2()
        clippingBuilder.e(startMs)
        clippingBuilder.c(endMs)
        clippingBuilder.c = relativeToDefault
        val clipping = clippingBuilder.a()
        val itemBuilder = source.a.a()
        itemBuilder.b(clipping)
        val mediaItem = itemBuilder.a()
        val extras = source.f
        // With clearExtras set, the extras keep extras.a and get a fresh list; otherwise they
        // are reused unchanged.
        val newExtras = if (clearExtras) d4.u_2(extras.a, z8.P_2.t()) else extras
        val sourceBuilder = source.a()
        sourceBuilder.b(mediaItem)
        // The condition passed here requires durationUs to be strictly positive.
        W2.a_2.f(durationUs > 0L)
        sourceBuilder.d = durationUs
        sourceBuilder.f = newExtras
        val updated = sourceBuilder.a()
        val builder = manifest.b()
        builder.c(z8.P_2.u(d4.t_2(updated)))
        return builder.a()
    }
}
