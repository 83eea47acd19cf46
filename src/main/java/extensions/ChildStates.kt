@file:JvmName("ChildStates")

package extensions

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import app.ui.dialog.ViewUtils

/** The children's own states, which a view that saves them itself keeps in its saved state. */
fun ViewGroup.saveChildStates(): SparseArray<Parcelable> = ViewUtils.saveChildStates(this)

/** Gives the children back the states [saveChildStates] collected. */
fun ViewGroup.restoreChildStates(states: SparseArray<*>) = ViewUtils.restoreChildStates(this, states)
