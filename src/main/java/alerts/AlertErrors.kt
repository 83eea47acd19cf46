package alerts

import actions.model.AsyncError
import android.content.Context
import app.alert.AlertAction
import app.alert.AlertBuilder
import app.alert.AlertButton
import io.AppError
import kz.garroro.mobile.R

/**
 * Fills an alert from an async error: the error's title (or the default error text), its
 * description, and one button per action the error carries. Callers add their own close or retry
 * buttons after it.
 */
fun AlertBuilder.applyError(error: AsyncError?, context: Context, cancelable: Boolean = false) {
    title = error?.title?.takeUnless { it.isEmpty() } ?: context.getString(R.string.error_default)
    description = error?.description?.takeUnless { it.isEmpty() }
    this.cancelable = cancelable
    error?.actions?.forEach { action ->
        AlertBuilder.addButton(this) { AlertButton(text = action.label, action = AlertAction(action.label, action.url)) }
    }
}

/**
 * [applyError] in the static form the flows call it by (`AlertErrors.applyError(builder, error, ctx)`,
 * `AlertErrors.fill(builder, error, ctx, cancelable, okButton)`).
 */
object AlertErrors {

    @JvmStatic
    @JvmOverloads
    fun applyError(builder: AlertBuilder, error: AsyncError?, context: Context, cancelable: Boolean = false) {
        builder.applyError(error, context, cancelable)
    }

    /**
     * [applyError] in its compiled defaults form, as the domestic transfer's submit calls it
     * (`applyError(builder, error, activity, true, 8)`): [mask] marks the arguments left to their
     * defaults, and its bit 8 lies past the three given here, so all of them are used as given.
     */
    @JvmStatic
    fun applyError(builder: AlertBuilder, error: AsyncError?, context: Context, cancelable: Boolean, mask: Int) {
        builder.applyError(error, context, if (mask and 4 != 0) false else cancelable)
    }

    /**
     * [applyError], and with [okButton] one OK button when the error carries no action, so that an
     * alert built right after (PaymentMainFlow.onActionFailure adds no button of its own) always has
     * a button to close it by.
     */
    @JvmStatic
    fun fill(builder: AlertBuilder, error: AsyncError?, context: Context, cancelable: Boolean, okButton: Boolean) {
        builder.applyError(error, context, cancelable)
        if (okButton && error?.actions.isNullOrEmpty()) {
            AlertBuilder.addButton(builder) { AlertButton(context.getString(R.string.global_ok)) }
        }
    }
}

/**
 * [applyError] under the name and parameter names the transfer receipt (AbstractTransfersReceiptDialog
 * .showAlertError) fills its error alert by; its twins pass the same `error.actions.isNullOrEmpty()`
 * as applyError's third argument.
 */
fun AlertBuilder.error(error: AsyncError?, context: Context, hasDefaultAction: Boolean = false) =
    applyError(error, context, hasDefaultAction)

/**
 * Fills a DS alert from a newer-layer error ([AppError], which carries no actions): the error's
 * title (or the default error text), its description or message, and whether it is cancelable.
 * Its callers (the transfer vector screen's error alerts) build the alert right after this call,
 * and build() needs a button, so the alert gets one OK button that closes it.
 */
fun fillErrorAlert(builder: AlertBuilder, error: AppError?, context: Context, cancelable: Boolean) {
    val title = error?.title?.takeUnless { it.isEmpty() } ?: context.getString(R.string.error_default)
    builder.title = title
    builder.description = (error?.description ?: error?.message)?.takeUnless { it.isEmpty() || it == title }
    builder.cancelable = cancelable
    AlertBuilder.addButton(builder) { AlertButton(context.getString(R.string.global_ok)) }
}
