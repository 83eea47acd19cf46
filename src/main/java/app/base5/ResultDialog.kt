/*
 * Lets a dialog fragment remember which fragment and callback its result belongs to across
 * recreation. bindFragment records the parent's actor, tag, grandparent tag and callback in a
 * ResultHolder. onSaveInstanceState hands the holder the outgoing bundle, and onCreate rebuilds
 * the holder from that bundle, creating the callback from its class name.
 */
package app.base5

import android.os.Bundle
import app.callback4.ResultDialogCallback

/**
 * Extension point to write dialogs returning result
 */
abstract class ResultDialog<ResultType> : BaseFragment() {
  /**
   * Null until bindFragment runs or a saved bundle holding a callback class name is restored;
   * while it is null, nothing is written on save.
   */
  @JvmField
  var state: ResultHolder? = null

  fun bindFragment(parent: BaseFragment, callback: ResultDialogCallback?) {
    state = ResultHolder(parent.actor, parent.getTag(), parent.parentFragment?.tag, callback)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (null != savedInstanceState) {
      val actor = this.actor
      // These keys are expected to match what ResultHolder.saveState writes; a mismatch
      // leaves state null after recreation.
      val tag = savedInstanceState.getString("kz.garroro.mobile.ResultDialog#FragmentTag")
      val parentTag = savedInstanceState.getString("kz.garroro.mobile.ResultDialog#ParentFragmentTag")
      val className = savedInstanceState.getString("kz.garroro.mobile.ResultDialog#FragmentCallback")
      // Without a saved callback class name, state stays null; otherwise the callback is built
      // through its no-argument constructor and reads its own fields back from the same bundle.
      state = className
          ?.let {
            val resultDialogCallback = Class.forName(className).newInstance() as? ResultDialogCallback
            resultDialogCallback?.onRestoreInstanceState(actor, savedInstanceState)
            ResultHolder(actor, tag, parentTag, resultDialogCallback)
          }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    state?.saveState(outState)
  }
}
