package app.holder2

import android.content.Context
import android.os.Looper

/**
 * The media3 Transformer asset loader factory that R8 merged into PayloadHolder (builds an
 * ExoPlayer with its own media source, track selector and load control for one asset), split out
 * as it stood there. No project file builds it, so it stays listed.
 */
class ExoPlayerAssetLoaderFactory(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var tertiary: Any?, @JvmField var secondary: Any?) : d4.b_2 {

    override fun h(settings: d4.s_2, looper: Looper, callback: d4.c_2, options: d4.a_2): d4.d_2 {
        val extractorsFactory = t3.j_2()
        val mediaContext = primary as Context
        val mediaSourceFactory = l3.l_2(mediaContext, extractorsFactory)
        val context = primary as Context
        val listenerSource = tertiary as e7.n_2
        val mode = options.a
        val clock = secondary as W2.u_2
        val player = W2.r_2()
        player.e = settings
        val eventListener = fp.e_2(listenerSource)
        player.i = eventListener
        val trackSelector = o3.n_2(context)
        val parametersBuilder = o3.g_2(context)
        parametersBuilder.q = true
        parametersBuilder.x = false
        trackSelector.a(o3.h(parametersBuilder))
        // These checks require each buffer size to be at least the one it is compared with, for
        // example min buffer 50000 at least playback buffer 250.
        b3.i_2.a(250, "bufferForPlaybackMs", "0", 0)
        b3.i_2.a(500, "bufferForPlaybackAfterRebufferMs", "0", 0)
        b3.i_2.a(50000, "minBufferMs", "bufferForPlaybackMs", 250)
        b3.i_2.a(50000, "minBufferMs", "bufferForPlaybackAfterRebufferMs", 500)
        b3.i_2.a(50000, "maxBufferMs", "minBufferMs", 50000)
        val allocator = p3.e_2()
        val loadControl = b3.i_2(allocator, 50000, 50000, 250, 500)
        val renderersFactory = d4.E_2(settings.b, settings.c, eventListener, mode, callback)
        val renderersSupplier = b3.k_2(renderersFactory, 3)
        val sourceSupplier = b3.l_2(context, 0)
        val builder = b3.m_2(context, renderersSupplier, sourceSupplier)
        // Each setter on the builder is guarded so that it runs only before the player has been
        // built.
        W2.a_2.n(!builder.v)
        builder.d = b3.k_2(mediaSourceFactory, 2)
        W2.a_2.n(!builder.v)
        builder.e = b3.k_2(trackSelector, 1)
        W2.a_2.n(!builder.v)
        builder.f = b3.k_2(loadControl, 0)
        W2.a_2.n(!builder.v)
        builder.i = looper
        W2.a_2.n(!builder.v)
        builder.u = false
        // The release timeout is 5000 ms when the check passes and 500 ms otherwise.
        val releaseTimeoutMs = if (W2.A_2.I()) 5000L else 500L
        W2.a_2.n(!builder.v)
        builder.s = releaseTimeoutMs
        // A clock is set only when it differs from the default, so the builder's own clock stays
        // otherwise.
        if (clock != W2.u_2.a) {
            W2.a_2.n(!builder.v)
            builder.b = clock
        }
        val exoPlayer = builder.a()
        player.d = exoPlayer
        val playerListener = d4.D_2(player, callback)
        exoPlayer.M.a(playerListener)
        player.c = 0
        return player
    }
}
