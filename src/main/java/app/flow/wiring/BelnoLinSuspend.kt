/*
 * Runs a pointer-input coroutine that waits for taps on a piece of annotated text and passes them
 * to a UrlLookupFunction built from the captured state, text and onTap callback. invoke receives
 * the PointerInputScope and a continuation. create copies the block with that scope stored in
 * receiver. invokeSuspend then drives a two-state machine: state 0 starts detectTaps, and state 1
 * finishes once it resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.flow.wiring

import state.MutableStateHolder
import app.ui.url.UrlLookupFunction
import continuation.Resumable
import gestures.TapGestures
import kotlin.coroutines.jvm.internal.SuspendLambda as SuspendBlock
import androidx.compose.ui.input.pointer.PointerInputScope as PointerScope
import results.ResultChecks
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import androidx.compose.ui.text.AnnotatedString as AnnotatedText

class BelnoLinSuspend(
    val state: MutableStateHolder,
    val text: AnnotatedText,
    val onTap: Function1<*, *>,
    completion: Resumable
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
        var label = 0
        var receiver: Any? = null

        override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
            val text = text
            val onTap = onTap
            val block = BelnoLinSuspend(state, text, onTap, completion as Resumable)
            block.receiver = value
            return block
        }

        override fun invoke(p1: Any?, p2: Any?): Any? {
            return (create(p1 as PointerScope, p2 as Resumable) as BelnoLinSuspend).invokeSuspend(Result.success(Unit))
        }

        override fun invokeSuspend(result: Result<Any?>): Any? {
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val pointerScope = receiver as PointerScope
                    val text = text
                    val onTap = onTap
                    val tapHandler = UrlLookupFunction(state, text, onTap, 1)
                    // label is advanced before detectTaps is called so that, if it suspends, the
                    // later resume enters branch 1 instead of starting tap detection a second
                    // time.
                    label = 1
                    if (TapGestures.detectTaps(pointerScope, null, tapHandler, this, 7) == suspended) {
                        return suspended
                    }
                }
                1 -> {
                    // This branch runs when detectTaps has ended; a failed result is rethrown
                    // here, otherwise the block completes with Unit.
                    ResultChecks.throwOnFailure(result)
                }
                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            return Unit
        }

    }
