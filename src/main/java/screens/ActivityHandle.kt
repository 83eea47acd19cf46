package screens

import android.app.Activity

/**
 * A handle on the activity that was current when it was made (ActivityTracker.currentActivity, so
 * null when no activity is resumed); the merged providers hand it out as the current screen's host.
 */
class ActivityHandle(val activity: Activity?)
