package usecases

/**
 * The international transfer form's pay-system icon use case (TransfersViewModel's
 * getPaySystemIcon). DefinitionDispatcher 11 builds it with no arguments, and DispatchFunction
 * kind 14 registers that definition, which TransfersViewModel's definition looks up. Nothing reads
 * a member of it yet.
 */
class GetPaySystemIconUseCase
