package app.conversation

/** The error kinds (SYSTEM, ...) under the name the error mappers and parcel readers use. */
typealias ConversationType = actions.model.ErrorType
