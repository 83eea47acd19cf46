package app.keys2

import app.callback.ErrorLogger

/** The error log of this owner (a flow or screen), tagged with its class, as [ParcelHelpers.logger]. */
fun Any.createLogger(): ErrorLogger = logging.wrapClassOf(this)
