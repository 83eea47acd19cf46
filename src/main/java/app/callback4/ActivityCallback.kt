/*
 * Base class for activity callbacks. Subclasses must implement onComplete, and the two Bundle
 * state hooks do nothing unless overridden.
 */
package app.callback4

import android.app.Activity
import android.os.Bundle

abstract class ActivityCallback {
    open fun onSaveInstanceState(state: Bundle) = Unit

    open fun onRestoreInstanceState(state: Bundle) = Unit

    abstract fun onComplete(activity: Activity, payload: Any?)
}
