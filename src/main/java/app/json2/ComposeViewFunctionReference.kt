package app.json2

import androidx.compose.ui.platform.AndroidComposeView

/**
 * A bound function reference of Compose UI's AndroidComposeView (two arguments, handed on to the view's
 * own synthetic accessor) that R8 merged into BoundFunctionAdapter as kind 6, split out as it stood there.
 * No project file builds the adapter with kind 6 (ReadIfAbsentHolder builds kind 0, VectorSelectFragment
 * kind 1), so it stays listed; the adapter's bottom-sheet fall-through is not copied (other kinds give Unit).
 */
class ComposeViewFunctionReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, @JvmField val kind: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override // kotlin.jvm.functions.Function2
    fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            6 -> {
                return AndroidComposeView.d(receiver as AndroidComposeView, p0 as W0.b_2?, p1 as X0.d_2?)
            }
        }
        return Unit
    }
}
