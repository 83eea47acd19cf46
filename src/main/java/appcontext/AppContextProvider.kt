package appcontext

/**
 * The process-wide context holder under the name TransferProcessFlow reads it by
 * (`AppContextProvider.getInstance().context`): one holder, [ContextProvider].
 */
typealias AppContextProvider = ContextProvider
