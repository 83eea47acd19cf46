package app.ui.util

import android.view.Surface
import app.capture.SurfaceProvision
import app.common.NavBarIllustrationPost
import app.common.Strings
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.encoder.MediaEncoder
import app.executors.SequentialExecutor
import util.ListFormatter
import app.sessions.OutputSurfaceBinder
import app.surface.EdgeListener
import app.surface.SurfaceEdge
import app.viewmodel.SurfaceOutput
import java.util.Objects

/**
 * The CameraX surface edge runnable that R8 merged into TaskRunnable (kind 22 attaches a provided
 * surface to the edge by its state), split out as it stood there. No project file builds
 * TaskRunnable with kind 22, so it stays listed.
 */
class SurfaceEdgeTask(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            22 -> run { val provision = payload as SurfaceProvision; val surface = argument as Surface
                val edge = provision.edge as SurfaceEdge
                val completer = provision.completer as Completer<Any?>
                when (ListFormatter.ordinal(edge.state)) {
                    0 -> { completer.set(null) }
                    1 -> { val binder = provision.binder as OutputSurfaceBinder
                        // When the binder is already closed, the completer gets null and the edge
                        // is closed instead of attaching the surface.
                        if (binder.isClosed()) { Objects.toString(binder, "EMPTY"); completer.set(null); edge.close(); return@run }
                        edge.surface = surface; surface.toString(); val listener = EdgeListener(edge, 3); binder.attach(surface, edge.executor as SequentialExecutor, listener)
                        // The state becomes 4 before the completer fires, so code resumed by the
                        // completer already sees it.
                        edge.state = 4; completer.set(edge.encoder as MediaEncoder) }
                    2 -> completer.set(null)
                    // In ordinal 3 the surface is forwarded only when an output is set, and the
                    // completer is not completed here.
                    3 -> { if ((edge.output as SurfaceOutput?) != null) { val executor = edge.callbackExecutor as SequentialExecutor?; executor?.execute(NavBarIllustrationPost(28, edge, surface)) }; surface.toString() }
                    4 -> { completer.set(null) }
                    else -> throw IllegalStateException("State ".plus(Strings.describeState(edge.state)).plus(" is not handled")) }
            }
        }
    }
}
