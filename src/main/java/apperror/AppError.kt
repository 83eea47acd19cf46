package apperror

/** The entrance flows' name of [io.AppError]. */
typealias AppError = io.AppError

typealias ErrorType = actions.model.ErrorType
