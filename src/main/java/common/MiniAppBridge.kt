package common

/**
 * The mini app bridge as app.callbacks.ClickHandler2 kind 27 reads it: the provider of the storage
 * its entries are saved to, called on each save.
 */
class MiniAppBridge(val storageProvider: () -> MiniAppStorage)
