package app.result

import kotlinx.parcelize.Parcelize

/**
 * The loading outcome beside [SuccessResult] and [ErrorResult]: what the account action screen's state switch
 * (DispatchingLambda kind 7) shows its skeleton for. It carries nothing.
 */
@Parcelize
data object Loading : ParcelableModel()
