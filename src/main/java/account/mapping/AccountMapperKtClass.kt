package account.mapping

/**
 * The account mapper the OPay Koin module (app.di9.KoinModuleInit, analytics7.ActionType) registers
 * under its own class and builds with no arguments. The mapping itself is the top-level functions of
 * AccountMapperKt.kt (toAccount, toSummary, mapTerms, mapToggle), which OPayCheckoutViewModel calls
 * directly; no caller reads a member of this instance, so it carries none. Its file is named apart
 * from AccountMapperKt.kt, whose functions stand in the file class AccountMapperKtKt.
 */
class AccountMapperKt
