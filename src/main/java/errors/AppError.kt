package errors

/** The QR scanner's name of [io.AppError]. */
typealias AppError = io.AppError
