package app.common.ext

import app.callback.ErrorLogger
import logging.wrapClassOf

/** The error logger named after the receiver's class (the QR flow coroutines log through it). */
fun Any.logger(): ErrorLogger = wrapClassOf(this)
