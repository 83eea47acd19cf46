package navigation

import app.deferred2.AsyncOperation
import app.transfer6.TransferRequests

/**
 * The transfers mini-app route's cancel of the pending launch (TransferMiniAppAction, for its action URL): the request
 * sent straight to the action URL with no body fields (TransferRequests' request to a path, mode 1); the route reads
 * nothing from the answer, only a failure.
 */
fun String.toCancelLaunchAction(): AsyncOperation<Any?> = TransferRequests.ORIGIN.launchTransfer(this, null)
