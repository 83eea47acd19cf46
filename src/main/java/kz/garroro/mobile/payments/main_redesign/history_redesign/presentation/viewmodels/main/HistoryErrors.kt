package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main

import android.util.Log

/** Logs a failure of the redesigned history's list before the view model turns it into an error state. */
fun handleError(error: Throwable) {
    Log.e("HistoryRedesign", "history load failed", error)
}
