package app.accounts.ui

import androidx.lifecycle.ViewModel
import oPay.usecases.EventLogger

/**
 * The OPay screens' event-logging model the OPay Koin module (app.di9.KoinModuleInit,
 * analytics7.ActionType) registers: built with the [logEvent] logger that the scope resolves with the
 * screen's TargetAnalyticData (the oPay.usecases.EventLogger definition), as OPayCheckoutViewModel gets
 * its own.
 */
class LogEventViewModel(
    val logEvent: EventLogger,
) : ViewModel()
