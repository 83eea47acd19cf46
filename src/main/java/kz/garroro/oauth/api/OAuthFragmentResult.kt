/*
 * Handles a finished OAuth result handed to an activity: it hides the progress indicator through
 * the current flow, takes a URL string from the result by its subtype and opens it with a view
 * intent.
 */
package kz.garroro.oauth.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.callback4.ActivityCallback
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import logging.Loggers as Logs
import app.parcel4.CancelledResult
import app.parcel4.CodeResult
import app.parcel4.ErrorResult
import app.parcel4.ParcelableModel
import app.flow.async.BaseActivity

class OAuthFragmentResult: ActivityCallback() {

  init {
    // Only logs when the no-arg constructor is missing.
    try {
      OAuthFragmentResult::class.java.getConstructor()
    } catch (e: Exception) {
      Logs.of(this).onError(Exception("Missing default constructor for activity callback '" + OAuthFragmentResult::class.java.simpleName + "'", e))
    }
  }

  override fun onComplete(activity: Activity, payload: Any?) {
    // A null payload or one that is not a ParcelableModel throws here, before any UI change.
    val result = payload as ParcelableModel
    (activity as? BaseActivity)?.apply {
      (this as SingleActivity).currentFlow?.flowManager?.execute { showProgress(false) }
    }
    // Each result subtype keeps the URL in a different field; an unknown subtype or a null field
    // ends the call without opening anything.
    val url = result.run {
      when (this) {
        is ErrorResult -> message
        is CodeResult -> extra
        is CancelledResult -> state
        else -> null
      }
    } ?: return
    Logs.of(this).debug("oauth redirect url: $url")
    // Failures to start the intent, such as no app handling the URI, are logged instead of thrown.
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.data = Uri.parse(url)
      activity?.startActivity(intent)
    } catch (e: Exception) {
      Logs.of(this).onError(e)
    }
  }
}
