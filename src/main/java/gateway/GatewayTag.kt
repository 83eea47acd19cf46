package gateway

/**
 * The type app.navigation3.DispatchFunction kind 14 (the international transfer module) registers
 * modules.DefinitionDispatcher 5 under as a Koin factory; that definition never returns one (it
 * throws), and no caller gets it.
 */
interface GatewayTag
