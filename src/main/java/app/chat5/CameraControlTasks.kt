package app.chat5

import android.graphics.SurfaceTexture
import android.view.Surface
import callbacks.ResultCallback
import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import futures.TaskScheduler
import app.screen.ScreenHost
import app.screen.ActiveRequests
import app.screen.CaptureWatcher
import app.screen.ScreenManager
import app.screen.ScreenCallback
import capture.Observer
import capture.CacheEntry
import tasks.ScreenTask
import app.BitmapUtils

/**
 * CameraX Camera2 internals that R8 merged into DispatchRunnable (kinds 16 and 23 the capture callback and
 * result listener removals, 17 the session update propagation, 18 the capture result listeners' dispatch,
 * 19 the metering surface release, 20 and 21 the use case attach state query and inactivation), split out as
 * they stood there. No project file builds DispatchRunnable with these kinds, so they stay listed.
 */
class CameraControlTasks(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Kind 21 expects the camera id as target and the manager as argument, the reverse of this
     * constructor's parameter order.
     */
    constructor(manager: ScreenManager, cameraId: String) : this(21, cameraId, manager)

    override fun run() {
        when (kind) {
            /* 16 */
            16 -> {
                val registry = (target as ScreenHost).registry
                val items = registry.items as HashSet<Any?>
                val observer = argument as Observer

                // The observer is removed from both the set and the map. Removing an absent key is
                // a no-op.
                items.remove(observer)
                (registry.map as ArrayMap<Any?, Any?>).remove(observer)
            }
            /* 17 */
            17 -> {
                val host = target as ScreenHost
                val timestamp = host.timestamp()
                TaskScheduler.submit(BitmapUtils.invokeAndWrap(ScreenTask(host, timestamp)), argument as ResultCallback)
            }
            /* 18 */
            18 -> {
                val requests = target as ActiveRequests
                val matched = HashSet<CaptureWatcher>()
                val watchers = requests.items as HashSet<CaptureWatcher>
                // Matches are collected first and removed after the loop, because removing from a
                // HashSet while iterating it throws ConcurrentModificationException.
                for (watcher in watchers) {
                    if (watcher.matches(argument as TotalCaptureResult)) {
                        matched.add(watcher)
                    }
                }
                if (matched.isNotEmpty()) {
                    watchers.removeAll(matched)
                }
            }
            /* 19 */
            19 -> {
                val surface = target as Surface
                surface.release()

                val texture = argument as SurfaceTexture
                texture.release()
            }
            /* 20 */
            20 -> {
                val manager = target as ScreenManager
                val binding = manager.currentBinding
                val callback = argument as ResultCallback
                // With no binding the callback gets false and the repository is not read.
                if (binding == null) {
                    callback.onResult(false)
                } else {
                    val key = ScreenManager.keyOf(binding)
                    callback.onResult(manager.repository.load(key))
                }
            }
            /* 21 */
            21 -> {
                val manager = argument as ScreenManager
                manager.toString()
                val entries = manager.repository.entries
                val cameraId = target as String
                // A present entry is always hidden but removed only when not retained. refresh()
                // runs even when the id is absent.
                if (entries.containsKey(cameraId)) {
                    val entry = entries[cameraId] as CacheEntry
                    entry.visible = false
                    if (!entry.retained) {
                        entries.remove(cameraId)
                    }
                }
                manager.refresh()
            }
            /* 23 */
            23 -> {
                val callback = argument as ScreenCallback
                ((target as ScreenHost).listeners.items as HashSet<Any?>).remove(callback)
            }
        }
    }
}
