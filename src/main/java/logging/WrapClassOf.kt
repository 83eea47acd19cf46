package logging

import app.callback.ErrorLogger

/** The error log of [owner], tagged with its class. */
fun wrapClassOf(owner: Any): ErrorLogger = ErrorLogger(owner::class)

/** The error log of this object, tagged with its class. */
@JvmName("wrapClassOfReceiver")
fun Any.wrapClassOf(): ErrorLogger = ErrorLogger(this::class)
