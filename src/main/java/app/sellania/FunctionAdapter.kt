/*
 * Packs many small callbacks into one class. The integer variant picks which body invoke runs and
 * how the untyped first and second fields are read. The secondary constructor builds an instance
 * that also serves as an OkHttp Callback, resuming a continuation with the response or the I/O
 * error; its invoke cancels the call.
 */
package app.sellania

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import app.list.ValuePair
import app.permissions4.PermissionModelUi
import app.ui.fields.PasswordInputState
import base.error.BaseError
import base.error.BaseErrorType
import base.error.Failure
import kotlinx.coroutines.CancellableContinuation
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.transfers.international.view.MaskedInternationalCardNumberField
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Shared callback whose behaviour is chosen by [variant]; variant 9 bridges an OkHttp call to a continuation.
 */
class FunctionAdapter(
    val variant: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?>, Callback {
    /**
     * The continuation goes into first and the call into second, which is the layout that
     * onFailure, onResponse and the cancel branch read.
     */
    constructor(function: Call, continuation: CancellableContinuation<Any?>) : this(
        9,
        continuation,
        function
    )

    override fun onFailure(call: Call, exception: IOException) {
        // Failures of a call that was cancelled are dropped; only other I/O errors resume the
        // continuation with an exception.
        if (!call.isCanceled()) {
            (first as CancellableContinuation<Any?>).resumeWithException(exception)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        (first as CancellableContinuation<Any?>).resume(response)
    }

    override fun invoke(input: Any?): Any? {
        return when (this.variant) {
            0 -> {
                // Variant 0 ignores input and resumes the continuation in first with a SYSTEM
                // Failure, titled by a string resource read through the context in second.
                val string: String = (second as PaymentDependencies).context.getString(2131952075)
                val error = BaseError(type = BaseErrorType.SYSTEM, title = string)
                (first as CancellableContinuation<Any>).resume(Failure(error))
            }
            1 -> {
                // Variants 1, 2, 3, 4 and 7 pass the pair's second element to the function in
                // first (second in variant 1), replacing the pair's first element with the field
                // this adapter holds.
                val valuePair = input as ValuePair<*, *>
                val maskedEditTextField = first as MaskedEditTextField
                // In variant 1, clear runs on the masked field before the listener is called.
                maskedEditTextField.clear()
                (second as (Any?) -> Unit).invoke(ValuePair<Any?, Any?>(maskedEditTextField, valuePair.second))
                Unit
            }
            2 -> {
                val valuePair2 = input as ValuePair<*, *>
                (first as (Any?) -> Unit).invoke(ValuePair<Any?, Any?>(second as NumericTextField, valuePair2.second))
                Unit
            }
            3 -> {
                val valuePair3 = input as ValuePair<*, *>
                (first as (Any?) -> Unit).invoke(ValuePair<Any?, Any?>(second, valuePair3.second))
                Unit
            }
            4 -> {
                val valuePair4 = input as ValuePair<*, *>
                val value = valuePair4.second
                (first as (Any?) -> Unit).invoke(ValuePair(second as PasswordInputState, value))
                Unit
            }
            5 -> {
                // Variant 5 is a constraint block. It pins the element to the parent's top and
                // bottom and spans it from the anchor in first to the parent end with bias 1, so
                // it sits against the end. It aligns its baseline with the reference in second and
                // wraps its width within the available space.
                val barcodeReader = input as ConstrainScope
                barcodeReader.top.linkTo(barcodeReader.parent.top)
                barcodeReader.linkTo(
                    start = first as ConstraintLayoutBaseScope.VerticalAnchor,
                    end = barcodeReader.parent.end,
                    bias = 1f
                )
                barcodeReader.bottom.linkTo(barcodeReader.parent.bottom)

                val reference = second as ConstrainedLayoutReference
                barcodeReader.baseline.linkTo(reference.baseline)
                barcodeReader.width = Dimension.preferredWrapContent
                Unit
            }
            6 -> {
                (first as (PermissionModelUi, Boolean) -> Unit).invoke(
                    second as PermissionModelUi,
                    input as Boolean
                )
                Unit
            }
            7 -> {
                val valuePair7 = input as ValuePair<*, *>
                (first as (Any?) -> Unit).invoke(ValuePair<Any?, Any?>(second as MaskedInternationalCardNumberField, valuePair7.second))
                Unit
            }
            8 -> {
                val keyEvent = input as KeyEvent
                val nativeKeyEvent = keyEvent.nativeKeyEvent
                // Variant 8 consumes a Backspace key-down only when the text in first is empty,
                // then runs the action in second. For example, Backspace on "" returns true and
                // fires the action, while Backspace on "12" returns false and leaves the event to
                // other handlers.
                val isKeyDown = keyEvent.type == KeyEventType.KeyDown
                var retVal = false
                if (isKeyDown && Key(nativeKeyEvent.keyCode) == Key.Backspace) {
                    val text = (first as String).isEmpty()
                    if (text) {
                        (second as () -> Unit).invoke()
                        retVal = true
                    }
                }
                retVal
            }
            else -> {
                // Every other variant, including 9 from the secondary constructor, cancels the
                // call in second, swallows any throwable and returns Unit.
                try {
                    (second as Call).cancel()
                } catch (ignored: Throwable) {
                }
            }
        } as Any?
    }
}
