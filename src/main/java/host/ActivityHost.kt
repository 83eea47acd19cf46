package host

import android.app.Activity

/**
 * The activity a dialog was opened for, as a dialog listener holds it: cancelling such a dialog
 * (DialogCancelListener, other than kind 0) finishes that activity.
 */
class ActivityHost(@JvmField val activity: Activity)
