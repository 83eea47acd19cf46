/*
 * Shows a non-cancelable progress dialog only if the popup is still not dismissed 200 ms after it
 * is constructed, so short operations never flash it. The timer starts in the initializer. dismiss
 * cancels the timer, sets the flag that the callback checks, and closes the dialog. With a null
 * context, no dialog is built.
 */
package kz.garroro.mobile.view.widgets

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.view.Popup

class ProgressPopup(private val receiver: Actor) : Popup {

  private val dialog = receiver.context?.let {
    AlertDialog.Builder(it, R.style.ProgressDialogStyle).create()
  }
  private var dismissed = false
  private val timer = receiver.executeAfter(200) {
    // Guards against the callback running even though dismiss has already been called.
    if (isDismissed) return@executeAfter
    receiver.context?.let {
      val view = LayoutInflater.from(it)
        .inflate(
          R.layout.widget_progress_dialog,
          receiver.asActivity()?.headerView, false
        ) as ViewGroup
      dialog?.let {
        it.setCancelable(false)
        it.setView(view)
        it.show()
      }
    }
  }

  override fun dismiss() {
    timer.cancel()
    dismissed = true
    dialog?.dismiss()
  }

  override val isDismissed: Boolean
    get() = dismissed
}
