package host

import android.app.Activity
import le.activityHost
import platform.ResultDispatcher

/**
 * The activity as the result dispatcher of the platform requests it runs ([activityHost], the newer
 * host), or null when another activity holds the request: the Bluetooth permission request
 * (app.bluetooth.PermissionResultHandler) hands its granted and denied states to it under its tag.
 */
fun Activity.resultDispatcher(): ResultDispatcher? = activityHost()
