package app.dependencies

/**
 * The transfers services under the name the transfer subscription requests look them up by
 * (TransferSubscriptionApi: `GlobalContext.get().get<AppDependencies>().endpoints`, for the
 * "Transfer Subscription Add/Delete URL" endpoints of the transfers environment): the app.deps
 * class that the transfers module registers (DispatchFunction 14) around that environment.
 */
typealias AppDependencies = app.deps.AppDependencies
