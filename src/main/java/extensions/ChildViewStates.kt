@file:JvmName("ChildViewStates")

package extensions

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import app.ui.dialog.ViewUtils

/** The children's own states, as the design-system inputs save them: [ViewUtils.saveChildStates]. */
fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> = ViewUtils.saveChildStates(this)

/** Gives the children back the states [saveChildViewStates] took: [ViewUtils.restoreChildStates]. */
fun ViewGroup.restoreChildViewStates(states: SparseArray<*>) = ViewUtils.restoreChildStates(this, states)
