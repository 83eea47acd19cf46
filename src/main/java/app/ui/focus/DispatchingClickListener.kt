/*
 * Click listener whose kind decides what the callback receives. Kinds 0 to 2 and any unlisted kind
 * pass the clicked view, and kind 9 passes the view's id. Kinds 3 to 8 pass a call-screen action
 * or a calendar intent, ignoring the view. T is never checked at runtime, so the callback's
 * parameter type must match what its kind supplies, or it fails with a ClassCastException when it
 * uses the argument.
 */
package app.ui.focus

import android.view.View
import app.analytics.call.AcceptType
import app.call.state.AcceptClickedAction
import app.call.state.MicPermissionDenied
import app.call.state.FinishStateMarker as ScreenFive
import app.call.state.DeclineClickedAction as ScreenFour
import app.call.state.MuteClickedAction as ScreenSix
import calendar.intent.ClearSelectionIntent

// kind selects which click behaviour this shared listener performs
class DispatchingClickListener<in T : Any?, R : Any?>(
    private val kind: Int,
    private val callback: ((T) -> R)?
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            // Kinds 0 and 1 pass the view as given, even when null. Kind 2 and the fallback assert
            // it with !! and throw on a null view.
            0 -> (callback as ((T) -> R)).invoke(v as T)
            1 -> {
                callback as ((T) -> R)
                callback.invoke(v as T)
            }
            2 -> {
                callback as ((T) -> R)
                callback.invoke(v!! as T)
            }
            3 -> {
                callback as ((T) -> R)
                // Kinds 3 to 7 construct a new action on each click, so no two clicks share an
                // instance.
                callback.invoke(ScreenFour() as T)
            }
            4 -> {
                callback as ((T) -> R)
                callback.invoke(ScreenSix() as T)
            }
            5 -> {
                callback as ((T) -> R)
                callback.invoke(ScreenFive() as T)
            }
            6 -> {
                callback as ((T) -> R)
                callback.invoke(MicPermissionDenied() as T)
            }
            7 -> {
                callback as ((T) -> R)
                callback.invoke(AcceptClickedAction(from = AcceptType.SCREEN) as T)
            }
            8 -> {
                callback as ((T) -> R)
                // ClearSelectionIntent is passed without construction, so every click hands over
                // the same instance.
                callback.invoke(ClearSelectionIntent as T)
            }
            9 -> {
                // Only this branch tolerates a null callback. Every other branch casts it to a
                // non-null function and throws when it is absent.
                callback?.invoke(v!!.id as T)
            }
            else -> {
                callback as ((T) -> R)
                callback.invoke(v!! as T)
            }
        }
    }
    
}
