package io

/** The kind of an [AppError]: the one enum of the server's error types. */
typealias ErrorType = actions.model.ErrorType
