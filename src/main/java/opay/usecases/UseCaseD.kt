package oPay.usecases

/**
 * An OPay use case the OPay Koin module (app.di9.KoinModuleInit, analytics7.ActionType) registers under
 * its own class: its definition resolves the PreferencesRepository singleton first and then builds it
 * with no arguments. No caller reads a member of it, so it carries none.
 */
class UseCaseD
