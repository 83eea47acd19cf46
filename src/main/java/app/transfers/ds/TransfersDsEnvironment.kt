package app.transfers.ds

/**
 * The transfers design-system service's environment, under the name TransfersDepsInitializer casts
 * the environment factory's TransferDsServices result to: TransfersDsEnvironmentImpl, the class that
 * factory makes for that service (MiniAppPaymentsBinding.createTransferServices casts the same result
 * to it) and that the transfers component (ChatScreenBinding variant 1) takes.
 */
internal typealias TransfersDsEnvironment = transfers.environment.TransfersDsEnvironmentImpl
