package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.start.StartDriver.Companion.waitFor

/** A test awaits the app's request: the main looper runs until its answer is in (at most 20 s, then it asserts). */
fun <T> DeferredResult<T>.await(): AsyncResult<T> = also { waitFor("a reply from the server") { isCompleted } }.result!!
