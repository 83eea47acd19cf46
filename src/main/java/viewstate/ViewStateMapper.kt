package viewstate

/**
 * The Retrofit service type app.navigation3.DispatchFunction kind 14 (the international transfer
 * module) registers modules.DefinitionDispatcher 2 under as a Koin factory; that definition gives
 * null, as no service type stands for it (app.client.config.ServiceConfig 3), and no caller gets
 * it.
 */
interface ViewStateMapper
