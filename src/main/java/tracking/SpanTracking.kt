package tracking

import app.callback.ErrorLogger

/**
 * The click log of the alert and sheet link spans (SpanClickHandler): the clicking span's own
 * logger, tagged with its class (logging.wrapClassOf), which its sibling LinkClickListener reaches
 * as ParcelHelpers.wrapClassOf. Each click logs a lazily built UrlClickLogger line through
 * [ErrorLogger.log].
 */
object SpanTracking {

    @JvmStatic
    fun loggerFor(owner: Any): ErrorLogger = logging.wrapClassOf(owner)
}
