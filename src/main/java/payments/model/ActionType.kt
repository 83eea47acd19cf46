package payments.model

/**
 * Where a fee stands beside the amount ([FeeUiModel.feeOrientation]); parcels carry it by name.
 */
enum class ActionType
