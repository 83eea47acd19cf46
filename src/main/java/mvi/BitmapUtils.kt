package mvi

/**
 * The base of the history screen's intents (RetryPressed, WebLinkAction, ...), under the name R8 gave it;
 * HistoryViewModel2.handleIntent switches over the concrete ones.
 */
abstract class BitmapUtils
