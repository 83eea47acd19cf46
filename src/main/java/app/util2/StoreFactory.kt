package app.util2

/**
 * The store factory the OPay module binds and resolves through Koin; it is built with no state.
 */
class StoreFactory
