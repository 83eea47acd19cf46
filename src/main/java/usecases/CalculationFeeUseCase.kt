package usecases

/**
 * The international transfer form's fee calculation use case (TransfersViewModel's
 * calculationFeeUseCase). DefinitionDispatcher 13 builds it with no arguments, and DispatchFunction
 * kind 14 registers that definition, which TransfersViewModel's definition looks up. Nothing reads
 * a member of it yet.
 */
class CalculationFeeUseCase
