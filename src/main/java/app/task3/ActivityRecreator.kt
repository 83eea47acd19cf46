package app.task3

import actions.ActionRunnable
import android.app.Activity
import android.os.Build
import callbacks.ActivityRunnable
import recreate.LifecycleTracker
import recreate.RecreateHelper

/**
 * AndroidX core's activity recreator that R8 merged into PostRunnable (kind 9), split out as it stood
 * there: no file builds PostRunnable with this kind, so it stays listed.
 */
class ActivityRecreator(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            // Recreates the activity unless it is finishing. API 28 and up use plain recreate.
            // Older versions try a reflective relaunch, and fall back to plain recreate whenever
            // that path is unavailable or throws.
            9 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        val threadClass = RecreateHelper.threadClass
                        activity.recreate()
                    } else {
                        val threadClass = RecreateHelper.threadClass
                        // On API 26 and 27 the reflective path needs relaunchMethod. Every pre-28
                        // reflective path also needs one of the two stop methods.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        val relaunchMethod = RecreateHelper.relaunchMethod
                        var recreated = false
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateHelper.legacyStopMethod != null || RecreateHelper.stopMethod != null)
                        ) {
                            try {
                                val token = RecreateHelper.tokenField.get(activity)
                                val thread = if (token != null) RecreateHelper.threadField.get(activity) else null
                                if (token != null && thread != null) {
                                    val application = activity.application
                                    // The tracker is registered and its start action is posted
                                    // before the relaunch. The finally still posts the cleanup
                                    // action if invoke throws, and the outer catch then lets the
                                    // plain recreate run.
                                    val tracker = LifecycleTracker(activity)
                                    application.registerActivityLifecycleCallbacks(tracker)
                                    val mainHandler = RecreateHelper.mainHandler
                                    mainHandler.post(ActionRunnable(16, tracker, token))
                                    try {
                                        if (sdk == 26 || sdk == 27) {
                                            relaunchMethod.invoke(
                                                thread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        mainHandler.post(ActivityRunnable(17, application, tracker))
                                    }
                                    recreated = true
                                }
                            } catch (e: Throwable) {
                            }
                        }
                        // Plain recreate when the reflective relaunch is unavailable or failed
                        if (!recreated) {
                            activity.recreate()
                        }
                    }
                }
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
