package app.transfers.ds.mapper

/** The domestic design-system environment under the package TransfersDepsInitializer imports it from. */
typealias DomesticDsEnvironment = domestic.environment.DomesticDsEnvironment
