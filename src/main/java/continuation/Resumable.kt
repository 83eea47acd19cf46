package continuation

import kotlin.coroutines.Continuation

/**
 * The continuation a hand-built suspend block (app.flow.wiring.BelnoLinSuspend) is given and
 * resumes: the standard library's Continuation, taking any result.
 */
typealias Resumable = Continuation<Any?>
