package app.chat.thread

/**
 * The merged suppliers under the name their callers import: the same selector numbers (2 stops the
 * pending background task, 5/6 the recycler listener's log lines, 15 AppsFlyerLib, 18..21 the
 * AppsFlyer deep-link callbacks' log lines): [CardValidateResponseSerializers].
 */
typealias LazyInitSupplier = CardValidateResponseSerializers
