package docsign

import app.callback.ErrorLogger

/**
 * Holds one shared logger instance for the whole process.
 */
object DocSignServiceHolder {
    // логгер с тегом "doc_sign_service"
    val docSignService: ErrorLogger = ErrorLogger()
}
