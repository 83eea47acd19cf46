package app.parcel2

/** A request answered with status "SUCCESS"; StateMapper.toUiState maps it to its effect. */
object SuccessResult2 : StateMapper()
