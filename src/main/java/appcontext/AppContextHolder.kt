package appcontext

/**
 * The process-wide context holder under the name ElveRaFlow, EntranceFlow (v2), ChatViewModel and
 * SmsCodeCheckDialog read it by (`AppContextHolder.get()/getInstance()/instance().context`): one holder,
 * [ContextProvider].
 */
typealias AppContextHolder = ContextProvider
