package extensions

import app.callback.ErrorLogger

/** The error log of [owner], tagged with its class (the same as logging.wrapClassOf). */
fun wrapClassOf(owner: Any): ErrorLogger = logging.wrapClassOf(owner)

/** The error log of this object, tagged with its class. */
@JvmName("wrapClassOfReceiver")
fun Any.wrapClassOf(): ErrorLogger = logging.wrapClassOf(this)
