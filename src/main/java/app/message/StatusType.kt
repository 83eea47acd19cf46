package app.message

/**
 * Who sent the quoted message ([OriginalMessageUiModel.sender]); parcels carry it by name.
 */
enum class StatusType
