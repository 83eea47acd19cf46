package app.parcel2

/**
 * The success result of the status check; StateMapper.toUiState maps it without data.
 */
object SuccessResult2 : StateMapper()
