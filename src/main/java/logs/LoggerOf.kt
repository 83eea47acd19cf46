package logs

import logging.Logger

/** The logger of [owner]: its debug lines and errors tagged with its class (as [wrapClassOf] tags the error log). */
fun loggerOf(owner: Any): Logger = Logger.of(owner)
