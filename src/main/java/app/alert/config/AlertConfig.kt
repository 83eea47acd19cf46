package app.alert.config

/**
 * The R8-merged provider its callers name AlertConfig(kind): the same class as [ArrestedListener]
 * (kind 19 logs "app clear finished" after CLEAR_AUTH_V2, as EntranceDialogs expects).
 */
typealias AlertConfig = ArrestedListener
