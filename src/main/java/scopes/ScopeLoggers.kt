package scopes

import app.callback.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import logging.Loggers

/**
 * The error log of this coroutine scope, tagged with its class: where a launched route step reports
 * the failure it has already shown (TransferMiniAppAction), as TransferFlowLaunchCoroutine does with
 * Loggers.of(scope).onError at the same step.
 */
val CoroutineScope.errorLogger: ErrorLogger
    get() = Loggers.of(this)
