package app.payment

/**
 * The OPay preferences repository the OPay Koin module (app.di9.KoinModuleInit, analytics7.ActionType)
 * registers as a singleton and builds with no arguments; the UseCaseD and UseCaseI definitions resolve
 * it before building their use case. No caller reads a member of it, so it carries none.
 */
class PreferencesRepository
