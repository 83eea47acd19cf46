/*
 * Reports an OAuth result to the web page of a parent fragment: onComplete picks a handler by the
 * parent's type, then sends a status string, the result's getState() and the stored return
 * callback through evaluateJs, and forwards error or cancel text as a UrlConfig. The return
 * callback survives recreation through the Bundle save and restore methods.
 */
package kz.garroro.oauth.api

import android.os.Bundle
import androidx.fragment.app.Fragment
import logging.Loggers as Logs
import app.parcel4.CancelledResult
import app.parcel4.CodeResult
import app.parcel4.ErrorResult
import app.parcel4.ParcelableModel
import app.bridge2.UrlConfig
import app.timeout.BaseWebPageFragment
import webview.WebPageCallback

class OAuthResultCallback(returnCallback: String? = null) {

  init {
    // Only logs when the no-arg constructor is missing.
    try {
      OAuthResultCallback::class.java.getConstructor()
    } catch (e: Exception) {
      Logs.of(this).onError(Exception("Missing default constructor for activity callback '" + OAuthResultCallback::class.java.simpleName + "'", e))
    }
  }

  /**
   * Passed unchanged as the third argument of each evaluateJs call, and the only value written to
   * the Bundle.
   */
  var returnCallback: String? = returnCallback

  fun onComplete(parent: Fragment?, result: ParcelableModel) {
    // BaseWebPageFragment is checked first, so a parent that is also a WebPageCallback takes the
    // lower branch; a null parent or one of neither type is ignored.
    when (val baseWebPageFragment = parent as? BaseWebPageFragment) {
      null -> {
        when (val webpageCallback = parent as? WebPageCallback) {
          null -> {
          }
          else -> result.run {
            // The status is fixed per subtype: error gives FAILED, code gives SUCCESS, cancel
            // gives CANCELLED; any other subtype does nothing.
            when (this) {
              is ErrorResult -> {
                webpageCallback.evaluateJs(getState(), "FAILED", returnCallback)
                // The message, when not null, goes to showError wrapped with toPrint set; a null
                // message reports only the status.
                message?.run {
                  webpageCallback.showError(UrlConfig(this, toPrint = true))
                }
              }
              is CodeResult -> {
                webpageCallback.evaluateJs(getState(), "SUCCESS", returnCallback)
              }
              is CancelledResult -> {
                webpageCallback.evaluateJs(getState(), "CANCELLED", returnCallback)
                state?.run {
                  webpageCallback.showError(UrlConfig(this, toPrint = true))
                }
              }
            }
          }
        }
      }
      else -> result.run {
        when (this) {
          is ErrorResult -> {
            baseWebPageFragment.evaluateJs(getState(), "FAILED", returnCallback)
            message?.run {
              // In this branch the same text goes to handleJsAction instead of showError.
              baseWebPageFragment.handleJsAction(UrlConfig(this, toPrint = true))
            }
          }
          is CodeResult -> {
            baseWebPageFragment.evaluateJs(getState(), "SUCCESS", returnCallback)
          }
          is CancelledResult -> {
            baseWebPageFragment.evaluateJs(getState(), "CANCELLED", returnCallback)
            state?.run {
              baseWebPageFragment.handleJsAction(UrlConfig(this, toPrint = true))
            }
          }
        }
      }
    }
  }

  fun onSaveInstanceState(state: Bundle) {
    state.putString(SUCCESS_CALLBACK, returnCallback)
  }

  fun onRestoreInstanceState(state: Bundle) {
    // A Bundle without the key restores null, dropping any callback given to the constructor.
    returnCallback = state.getString(SUCCESS_CALLBACK)
  }

  companion object {
    const val SUCCESS_CALLBACK = "kz.garroro.mobile.common_webview.jshandlers.OAuthResultCallback#SUCCESS_CALLBACK"
  }
}
